/*
 * Fetches the volunteer news list once from the common API and shows its titles in a plain list,
 * opening an article when its row is tapped. initViews sets the title and back button, then calls
 * loadData. loadData signs the request with a time stamp and a hash of it, runs it on the IO
 * scheduler and binds the result on the main thread. The click listener reads the same item list
 * the titles came from, so a row's position is its article's index.
 */
package com.smart.hanyuan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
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

// Volunteer news (CommmonService.getvolunteerlist); a tap opens the article.
public class VolunteerInfoActivity extends RxBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title)).setText("志愿者信息");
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
        // The hash and the time field are both built from this one value, so they always agree.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        // bindToLifecycle ends the request with the activity, so a result is not bound to a
        // finished screen.
        RetrofitHelper.getCommonAPI().getvolunteerlist(map)
                .compose(this.<NewsInfoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsInfoList>() {
                    @Override
                    public void accept(NewsInfoList list) throws Exception {
                        // A null data list becomes empty, which leaves the list blank instead of
                        // failing. Titles are added in item order, so list position i is
                        // items.get(i).
                        final List<NewsInfoList.NewsInfo> items = list.getData() == null ? new ArrayList<>() : list.getData();
                        List<String> titles = new ArrayList<>();
                        for (NewsInfoList.NewsInfo item : items) {
                            titles.add(item.getTitle());
                        }
                        ListView listView = (ListView) findViewById(R.id.list_view);
                        listView.setAdapter(new ArrayAdapter<>(VolunteerInfoActivity.this, android.R.layout.simple_list_item_1, titles));
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                NewsUtil.showNewsContent(VolunteerInfoActivity.this, items.get(position));
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Any error reaching this consumer shows the same short toast and leaves
                        // the list as it was.
                        ToastHelper.showToastShort("加载失败，请检查网络");
                    }
                });
    }

    /**
     * The three hooks below stay empty: the title and back button are set in initViews, and the
     * list loads once with no refresh or paging.
     */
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
