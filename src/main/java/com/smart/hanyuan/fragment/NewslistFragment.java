/*
 * Shows a searchable, paged news list. finishCreateView wraps the list adapter in a header/footer
 * adapter with a load-more footer, sets up pull-to-refresh, and fetches the first page. loadData
 * replaces newsList with the first page for the current title key; loadMoreData appends the page
 * that follows the last loaded item's id. Both requests are signed with an MD5 of the current time
 * plus the app's API token. mIsRefreshing is set on pull-to-refresh and cleared in finishLoadData,
 * and while it is true the list swallows touches. Tapping an item marks it read in the local
 * database and opens its content.
 */
package com.smart.hanyuan.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.hanyuan.R;
import com.smart.hanyuan.adapter.section.NewsLinerAdapter;
import com.smart.hanyuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：资讯列表
 */
public class NewslistFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    private int preCount = 0;
    /**
     * Set true once finishCreateView has set up the views and started the first load.
     */
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData runs. The touch listener returns this
     * value, so list touches are blocked in between.
     */
    private boolean mIsRefreshing = false;
    /**
     * A load-more page with fewer items than this is treated as the last page. For example, 5
     * items removes the footer, while 8 keeps it.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * Footer row shown while a load-more request runs; created in createLoadMoreView.
     */
    private View loadMoreView = null;
    private NewsLinerAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private List<Object> bannerList = new ArrayList<>();
    /**
     * Backing list shared with mAdapter. Loads clear it or append to it in place and then notify
     * the wrapping adapter.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    /**
     * Search key sent as "key" with every request; it stays empty until seach sets it.
     */
    private String title = "";

    /**
     * 解决与swipeRefreshLayout的竖直滚动冲突问题
     */
    private void SetRecycleNoScroll() {
        // Returning true consumes the touch, so the list cannot be scrolled or tapped while a
        // refresh is running.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mIsRefreshing;
            }
        });
    }

    /**
     * Factory that configures the base class with setMulti(false) before the fragment is used.
     */
    public static NewslistFragment newInstance() {
        final NewslistFragment newslistFragment = new NewslistFragment();
        newslistFragment.setMulti(false);
        return newslistFragment;
    }

    /**
     * The order matters: the views and adapters must exist before loadData, because its callbacks
     * use mHeaderFooterViewAdapter.
     */
    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    /**
     * mProgress is null before binding and after unbind. The null check lets this method run at
     * those times without crashing.
     */
    @Override
    protected final void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    @Override
    protected final void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    protected final void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        // The adapter receives newsList itself, so later in-place changes appear after
        // notifyDataSetChanged.
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);

        // The item is marked read only if the database insert succeeds. Its content opens whether
        // or not it was already read.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                if (!newsList.get(position).isReaded()) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(holder, newsList.get(position).getHead());
                    }
                }
                NewsUtil.showNewsContent(getActivity(), newsList.get(position));
            }
        });
        // The wrapper adds footer support. It, not mAdapter, is the RecyclerView's adapter and the
        // one notified after each load.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // createHeadView adds nothing, so the wrapper starts with the load-more footer as its only
        // extra row.
        createHeadView();
        createLoadMoreView();
        // Built on the same layout manager as the list. onLoadMore requests the next page and
        // shows the footer.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }


    /**
     * Inflated with the RecyclerView as parent for layout params but not attached. It starts
     * hidden and is the same view re-added after a refresh.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    private void createHeadView() {
    }

    @Override
    protected final void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // mIsRefreshing is set before loading so that touches are blocked at once.
        // resetCurrentCount is called so the load-more listener starts over with the refreshed
        // list.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }

            }
        });
    }

    /**
     * Shared end of every first-page load, on success or error. It stops the refresh spinner,
     * re-adds the footer if needed, redraws, and unblocks touch.
     */
    @Override
    protected void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // A last-page load-more removes the footer, but a new first page may have more pages. The
        // footer is therefore added back, and only when no footer remains, so it is never added
        // twice.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Called only from the success callback; the error and completion callbacks hide the footer
     * and progress themselves.
     */
    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    protected final void loadMoreData() {
        // Paging is keyed on the last item's id, so an empty list has nothing to page from and no
        // request is sent.
        if (newsList.size() > 0) {

            showProgressBar();
            String  time = DateUtil.getTempDate();
            HashMap<String, Object> map = new HashMap<>();
            // apitoken is the MD5 of the time string followed by the app token, and the same time
            // string is sent as "time".
            map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            map.put("time", time);
            map.put("key", title);
            // Cursor for the next page: the id of the last loaded item, sent as a string.
            map.put("id", newsList.get(newsList.size() - 1).getId() + "");
            // bindToLifecycle ties the request to the fragment's lifecycle. The call runs on the
            // io scheduler, and results arrive on the main thread, where views may be changed.
            RetrofitHelper.getLminfolistAPI().searchinfomore(map)
                    .compose(this.<NewsInfoList>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // A null result or a status other than 1 appends nothing but still
                            // ends the load-more state.
                            if (o != null) {
                                NewsInfoList list = (NewsInfoList) o;
                                if (list.getStatus() == 1) {
                                    // A short page means there is no more data, so the footer is
                                    // hidden and removed. finishLoadData adds it back after the
                                    // next first-page load.
                                    if (list.getData().size() < PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    newsList.addAll(NewsUtil.isRead(list.getData()));
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error nothing is appended and the footer stays attached, only
                            // hidden.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });

        }
    }

    @Override
    protected void loadData() {
        // Signed the same way as loadMoreData, and sid is added only when a user is signed in.
        String   time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("key", title);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getLminfolistAPI().searchinfolist(map)
                .compose(this.<NewsInfoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Status 1 replaces the list and any other status empties it. A null
                        // result leaves the list unchanged but still finishes the load.
                        if (o != null) {
                            NewsInfoList list = (NewsInfoList) o;
                            if (list.getStatus() == 1) {
                                newsList.clear();
                                newsList.addAll(NewsUtil.isRead(list.getData()));
                            } else {
                                newsList.clear();
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    // An error keeps the list and ends the refresh, so touch is not left blocked.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishLoadData();
                    }
                }, new Action() {
                    // Completion does nothing, because finishLoadData is already called from the
                    // success and error callbacks.
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Stores the search key for this and later page requests, then reloads the first page. Unlike
     * pull-to-refresh, it does not reset the load-more listener.
     */
    public void seach(String title) {
        this.title = title;
        loadData();
    }


}
