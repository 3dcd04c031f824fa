package com.smart.hanyuan.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_2.MsgList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.hanyuan.R;
import com.smart.hanyuan.activity.MessageReplyActivity;
import com.smart.hanyuan.adapter.section.MsgListAdapter;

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
public class UnReadMsgFragment extends ReloadListFragment {

    private static final int PAGE_SIZE = 8;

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
}
