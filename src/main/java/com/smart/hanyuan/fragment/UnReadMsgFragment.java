package com.smart.hanyuan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_2.MsgList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.hanyuan.R;
import com.smart.hanyuan.activity.MessageReplyActivity;
import com.smart.hanyuan.adapter.section.MsgListAdapter;
import com.smart.hanyuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The user's messages, newest first, unread ones with a dot. A tap opens the message; the list is
 * reloaded on every later resume, so a message read there shows as read.
 */
public class UnReadMsgFragment extends RxLazyFragment {

    private static final int PAGE_SIZE = 8;

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private boolean islazyload = true;
    private boolean isInit = false;
    private boolean isfirst = true;
    private View loadMoreView;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener;
    private List<MsgList.MsgInfo> msgList = new ArrayList<>();

    public static UnReadMsgFragment newInstance(boolean islazyload) {
        UnReadMsgFragment fragment = new UnReadMsgFragment();
        fragment.islazyload = islazyload;
        return fragment;
    }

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
    protected void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        MsgListAdapter adapter = new MsgListAdapter(mRecyclerView, msgList);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent(getContext(), MessageReplyActivity.class);
                intent.putExtra("send_object", msgList.get(position));
                startActivity(intent);
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        loadMoreView.setVisibility(View.GONE);
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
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

    private HashMap<String, Object> params() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        if (MyApplication.getInstance().getCurrentUser() != null)
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        return params;
    }

    @Override
    protected void loadData() {
        RetrofitHelper.getActionAPI().getmymessage(params())
                .compose(this.<MsgList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MsgList>() {
                    @Override
                    public void accept(MsgList info) throws Exception {
                        msgList.clear();
                        if (info.getStatus() == 1 && info.getData() != null)
                            msgList.addAll(info.getData());
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishLoadData();
                    }
                });
    }

    // The next page holds the messages older than the last one shown.
    @Override
    protected void loadMoreData() {
        if (msgList.isEmpty() || mHeaderFooterViewAdapter.getFooterViews().isEmpty())
            return;
        loadMoreView.setVisibility(View.VISIBLE);
        HashMap<String, Object> params = params();
        params.put("id", msgList.get(msgList.size() - 1).getId());
        RetrofitHelper.getActionAPI().getmymessagemore(params)
                .compose(this.<MsgList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MsgList>() {
                    @Override
                    public void accept(MsgList info) throws Exception {
                        if (info.getStatus() == 1 && info.getData() != null)
                            msgList.addAll(info.getData());
                        if (info.getData() == null || info.getData().size() < PAGE_SIZE)
                            mHeaderFooterViewAdapter.removeFootView();
                        finishLoadMoreData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishLoadMoreData();
                    }
                });
    }

    @Override
    protected void finishLoadData() {
        mRefreshLayout.setRefreshing(false);
        // A full page may have more behind it: the footer is (re)added and paging starts over.
        mHeaderFooterViewAdapter.removeFootView();
        if (msgList.size() >= PAGE_SIZE)
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        mLoadMoreOnScrollListener.resetCurrentCount();
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
    }

    @Override
    protected void finishLoadMoreData() {
        loadMoreView.setVisibility(View.GONE);
        mHeaderFooterViewAdapter.notifyDataSetChanged();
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
