/*
 * Shows the current user's point total and a list of point records. initViews sets the title,
 * wires the back button to finish and starts loadData. loadData requests the credit list on an IO
 * thread and handles the answer on the main thread. A response whose status is not 1 only shows
 * its message; otherwise the header shows the total and each CreditLog becomes one text row in a
 * plain ListView. The remaining lifecycle hooks are empty.
 */
package com.smart.core.creditshop;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.CreditList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.hanyuan.R;
import com.smart.hanyuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// My points: the total and the record of how they were earned.
public class CreditActivity extends RxBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title)).setText("我的积分");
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
        // The token is the MD5 of the time string followed by the app's api token, in that order,
        // and the same time is sent as the time parameter: with time T and token K, the hash is of
        // TK.
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // bindToLifecycle ties the request to this activity's lifecycle, so the callbacks stop
        // once the activity is gone.
        RetrofitHelper.getCreditAPI().getcreditlist(map)
                .compose(this.<CreditList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CreditList>() {
                    @Override
                    public void accept(CreditList credit) throws Exception {
                        // Only status 1 counts as success; any other value shows the response's
                        // message and leaves the list untouched.
                        if (credit.getStatus() != 1) {
                            ToastHelper.showToastShort(credit.getMessage());
                            return;
                        }
                        TextView head = (TextView) findViewById(R.id.list_head);
                        head.setText("我的积分：" + credit.getData().getIntegral());
                        head.setVisibility(View.VISIBLE);
                        List<String> rows = new ArrayList<>();
                        // If data or its list is null this loop throws, and RxJava routes that to
                        // the error consumer, which shows the network-failure toast.
                        for (CreditList.CreditLog log : credit.getData().getList()) {
                            // Each row is the title, two spaces, a literal plus and the integral,
                            // two spaces, then the date; the time is first multiplied by 1000, so
                            // 1500000000 is passed as 1500000000000.
                            rows.add(log.getTitle() + "  +" + log.getIntegral() + "  " + DateUtil.getDate(log.getTime() * 1000L));
                        }
                        ((ListView) findViewById(R.id.list_view)).setAdapter(new ArrayAdapter<>(CreditActivity.this, android.R.layout.simple_list_item_1, rows));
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
