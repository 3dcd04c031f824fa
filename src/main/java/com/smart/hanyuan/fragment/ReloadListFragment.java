package com.smart.hanyuan.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.hanyuan.R;
import com.smart.hanyuan.app.MyApplication;

import java.util.HashMap;

/**
 * A list of the user's own (messages, follows) with pull-to-refresh: it loads once shown and again
 * on every later resume, so a change made on the page it opened shows on return.
 */
abstract class ReloadListFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    boolean islazyload = true;
    private boolean isInit = false;
    private boolean isfirst = true;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (isViewCreated && (!islazyload || isUserVisible) && !isInit) {
            isInit = true;
            showProgressBar();
            loadData();
        }
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    HashMap<String, Object> params() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        if (MyApplication.getInstance().getCurrentUser() != null)
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        return params;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isfirst)
            isfirst = false;
        else if (isInit)
            loadData();
    }

    @Override
    protected void showProgressBar() {
        mProgress.setVisibility(View.VISIBLE);
        mProgress.spin();
    }

    @Override
    protected void hideProgressBar() {
        mProgress.setVisibility(View.GONE);
        mProgress.stopSpinning();
    }
}
