/*
 * Fills the TV list and the radio grid from two separate requests: loadData calls load once with
 * "video" and once with "audio". Each request is signed with apitoken and time and bound to the
 * lifecycle. Each reply refills its own list in place, and finishLoadData then notifies both
 * adapters. A tap starts LiveActivity or RadioPlayActivity with the tapped position and the whole
 * list.
 */
package com.smart.hanyuan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.hanyuan.R;
import com.smart.hanyuan.activity.LiveActivity;
import com.smart.hanyuan.activity.RadioPlayActivity;
import com.smart.hanyuan.adapter.section.LiveListAdapter;
import com.smart.hanyuan.adapter.section.LivelistFragmentAdapter;
import com.smart.hanyuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 视听 tab: the live TV channels as a list and the radio stations as a grid; a tap opens the
 * channel's player.
 */
public class LivelistFragment extends RxLazyFragment {
    /**
     * Final lists handed to the adapters and the intents; load clears and refills them in place.
     */
    private final ArrayList<LiveList.Liveinfor> tvList = new ArrayList<>();
    private final ArrayList<LiveList.Liveinfor> radioList = new ArrayList<>();
    /**
     * Created in finishCreateView before loadData, so finishLoadData can always notify them.
     */
    private LiveListAdapter tvAdapter;
    private LivelistFragmentAdapter radioAdapter;

    public static LivelistFragment newInstance() {
        return new LivelistFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_livelist;
    }

    @Override
    public void finishCreateView(Bundle state) {
        ListView tvView = (ListView) getView().findViewById(R.id.livelist_tv);
        // The adapter exists before any reply arrives, since loadData runs only at the end of this
        // method.
        tvAdapter = new LiveListAdapter(getActivity(), tvList);
        tvView.setAdapter(tvAdapter);
        tvView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), LiveActivity.class);
                // position indexes tvList, sent with the full list.
                intent.putExtra("send_int", position);
                // Declared as ArrayList so it fits putExtra's Serializable overload.
                intent.putExtra("send_object", tvList);
                startActivity(intent);
            }
        });
        RecyclerView radioView = (RecyclerView) getView().findViewById(R.id.livelist_radio);
        // Radio stations as a two-column grid.
        radioView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        radioAdapter = new LivelistFragmentAdapter(radioView, radioList);
        radioAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent(getActivity(), RadioPlayActivity.class);
                intent.putExtra("index", position);
                intent.putExtra("bean", radioList);
                startActivity(intent);
            }
        });
        radioView.setAdapter(radioAdapter);
        // Loads right away with no lazy check, each time the view is created.
        loadData();
    }

    @Override
    protected void loadData() {
        // Two parallel requests; their replies can arrive in either order.
        load("video", tvList);
        load("audio", radioList);
    }

    /** The channels of one type ("video" TV, "audio" radio) into list. */
    private void load(String type, final List<LiveList.Liveinfor> list) {
        // A fresh time and signature for each request.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("type", type);
        RetrofitHelper.getLiveAPI().getList(map)
                .compose(this.<LiveList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LiveList>() {
                    @Override
                    public void accept(LiveList liveList) throws Exception {
                        // Cleared before the status check, so a reply whose status is not 1
                        // empties that list.
                        list.clear();
                        if (liveList.getStatus() == 1 && liveList.getData() != null) {
                            list.addAll(liveList.getData());
                        }
                        // Notifies both adapters, including the one whose data did not change.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failure leaves the list as it was and skips the notify.
                        showLoadFail();
                    }
                });
    }

    @Override
    protected void finishLoadData() {
        tvAdapter.notifyDataSetChanged();
        radioAdapter.notifyDataSetChanged();
    }

    @Override
    protected void finishLoadMoreData() {
    }
}
