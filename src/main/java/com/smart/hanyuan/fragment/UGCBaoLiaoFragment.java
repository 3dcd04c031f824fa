package com.smart.hanyuan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.BaseUrls;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.MyBaoliao;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.hanyuan.R;
import com.smart.hanyuan.activity.ScanPictureActivity;
import com.smart.hanyuan.activity.UploadAllActivity;
import com.smart.hanyuan.activity.UserLoginActivity;
import com.smart.hanyuan.adapter.section.MyBaoliaoAdapter;
import com.smart.hanyuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The tip-offs tab: the user's tip-offs, newest first, with their pictures (a tap shows them full
 * screen), pull-to-refresh and load-more, and a button to send a new one (login required).
 */
public class UGCBaoLiaoFragment extends RxLazyFragment {
    private boolean islazyload;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener;
    private final List<MyBaoliao.Baoliao> mList = new ArrayList<>();

    public static UGCBaoLiaoFragment newInstance(boolean islazyload) {
        UGCBaoLiaoFragment fragment = new UGCBaoLiaoFragment();
        fragment.islazyload = islazyload;
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_ugc_baoliao;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh_layout);
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.recycle);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(new MyBaoliaoAdapter(mRecyclerView, mList, new MyBaoliaoAdapter.MyHelpClickListener() {
            @Override
            public void onItemImgClick(MyBaoliaoAdapter.BaseViewHolder holder, MyBaoliao.Baoliao item, int position) {
                List<String> urls = new ArrayList<>();
                for (MyBaoliao.Attachlist a : item.getAttachlist()) {
                    urls.add(a.getFilepath());
                }
                ScanPictureActivity.startActivity(getContext(), urls, position);
            }
        }));
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mLoadMoreOnScrollListener.resetCurrentCount();
                loadData();
            }
        });
        getView().findViewById(R.id.baoliao_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登录后才能爆料");
                    startActivity(new Intent(getContext(), UserLoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), UploadAllActivity.class));
                }
            }
        });
        isViewCreated = true;
    }

    // Loads each time the page shows: on selection in a pager, and on resume (back from sending a
    // tip-off or from logging in).
    @Override
    protected void lazyLoad() {
        if (isViewCreated && isResumed() && (!islazyload || isUserVisible)) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    private void load(int lid) {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("lid", lid);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.MMPUploadAPI(BaseUrls.MMP_BAOLIAOLIST_URL).getmylist(map)
                .compose(this.<MyBaoliao>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MyBaoliao>() {
                    @Override
                    public void accept(MyBaoliao info) throws Exception {
                        if (lid == 0) {
                            mList.clear();
                        }
                        if (info.getStatus() == 1 && info.getList() != null) {
                            mList.addAll(info.getList());
                        } else if (info.getStatus() != 1) {
                            ToastHelper.showToastShort(info.getMessage());
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        finishLoadData();
                        showLoadFail();
                    }
                });
    }

    @Override
    protected void loadData() {
        load(0);
    }

    @Override
    protected void loadMoreData() {
        if (mList.size() > 0) {
            load(mList.get(mList.size() - 1).getId());
        }
    }

    @Override
    protected void finishLoadData() {
        mRefreshLayout.setRefreshing(false);
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void finishLoadMoreData() {
    }
}
