/*
 * Activity that requests a list of help requests once its views are set up and shows the result in
 * a RecyclerView. Subclasses change only the request type and the title, through getHelpType and
 * getHelpTitle. The request carries a token signed with the current time, and the reply either
 * fills the list or shows the server's message.
 */
package com.smart.core.myhelp;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.MyBaoliao;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.hanyuan.R;
import com.smart.hanyuan.adapter.section.MyBaoliaoAdapter;
import com.smart.hanyuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

// Help requests (MyHelpService.gethelplist): all of them here; the subclasses show the user's own
// and the followed ones.
public class MyHelpActivity extends RxBaseActivity {

    /**
     * Sent as the type parameter; 0 here, while the subclasses return 1 or 2.
     */
    protected int getHelpType() {
        return 0;
    }

    protected String getHelpTitle() {
        return "帮忙";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_help;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title)).setText(getHelpTitle());
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadData();
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        // apitoken is the MD5 of the seconds time stamp followed by the app's token; the same time
        // value is sent as time, so both come from one getTempDate call.
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("type", getHelpType());
        // sid is added only when a user is signed in, so the request also goes out without it.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        // bindToLifecycle ties the subscription to the activity's lifecycle; the call runs on the
        // IO scheduler and the result is handled on the main thread.
        RetrofitHelper.getMyHelpAPI().gethelplist(map)
                .compose(this.<MyBaoliao>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MyBaoliao>() {
                    @Override
                    public void accept(MyBaoliao help) throws Exception {
                        // Any status other than 1 shows the server's message and leaves the list
                        // untouched.
                        if (help.getStatus() != 1) {
                            ToastHelper.showToastShort(help.getMessage());
                            return;
                        }
                        RecyclerView recycler = (RecyclerView) findViewById(R.id.list_recycle);
                        // The layout manager and adapter are set on each successful load,
                        // replacing any earlier adapter.
                        recycler.setLayoutManager(new LinearLayoutManager(MyHelpActivity.this));
                        recycler.setAdapter(new MyBaoliaoAdapter(recycler, help.getList()));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ToastHelper.showToastShort("加载失败，请检查网络");
                    }
                });
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }
}
