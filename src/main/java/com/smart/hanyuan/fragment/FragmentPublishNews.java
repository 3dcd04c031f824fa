/*
 * Shows a paged list of news items for one publishid/lmid pair, fetched through RetrofitHelper
 * into a RecyclerView whose adapter is wrapped by a HeaderFooterViewAdapter so a load-more footer
 * can be appended. newInstance stores the ids and labels in fields, finishCreateView builds the
 * list, and lazyLoad starts the first fetch once the view exists and is visible, or right away
 * when lazy loading is off. loadData replaces newsList and finishLoadData redraws; when the scroll
 * listener reaches the end, loadMoreData sends the last item's id as "plid" and appends the next
 * page. newsList is shared by the adapter and every request callback, and touches on the list are
 * swallowed while the first load runs.
 */
package com.smart.hanyuan.fragment;

import android.os.Bundle;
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
import com.smart.hanyuan.adapter.section.PublishinfoAdapter;
import com.smart.hanyuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentPublishNews extends RxLazyFragment {

    // 每页展示新闻数量
    private static final int PAGE_SIZE = 8;

    /**
     * Column id sent as "lmid" by both loadData and loadMoreData; it is only set through
     * newInstance/setmLmID, so it must be set before the view is created.
     */
    private int mLmID;
    private int publishid;
    private String icon;
    private String name;
    private String subject;
    private int preCount = 0;
    /**
     * Becomes true once the first fetch has been started, so a later lazyLoad with the view
     * created and visible only redraws through finishLoadData instead of fetching again.
     */
    private boolean isInit = false;

    /**
     * Set true in lazyLoad just before loadData and cleared in finishLoadData; the touch listener
     * from SetRecycleNoScroll reads it.
     */
    private boolean mIsRefreshing = false;  // 是不是刷新中
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    /**
     * Footer row shown while a load-more request runs; it is removed from the wrapper when the
     * server returns a short or empty page, and finishLoadData adds it back.
     */
    private View loadMoreView = null;
    private PublishinfoAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * The same list instance is handed to PublishinfoAdapter, so it is changed in place with
     * clear/addAll and never reassigned; otherwise the adapter would keep drawing the old list.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    private boolean islazyload = true; // fragment是不是采用懒加载

    /**
     * Returning true from onTouch consumes the event, so while mIsRefreshing is true the list
     * ignores touches and scrolling; once it is false, events reach the RecyclerView as usual.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mIsRefreshing;
            }
        });
    }

    /**
     * Inflated without attaching, because the header/footer wrapper hosts the view; it is added at
     * once and then hidden, so it takes the footer slot but only shows during load-more.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).
                inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Values are kept only in fields set through the setters, not in an arguments Bundle, and
     * setMulti(true) is passed to the base class before the fragment is returned.
     */
    public static FragmentPublishNews newInstance(int lmID, int publishid, boolean isLazyLoad, String icon, String name, String subject) {
        FragmentPublishNews fragment = new FragmentPublishNews();
        fragment.setmLmID(lmID);
        fragment.setPublishid(publishid);
        fragment.setName(name);
        fragment.setIcon(icon);
        fragment.setSubject(subject);
        fragment.setMulti(true);
        fragment.setIslazyload(isLazyLoad);
        return fragment;
    }

    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    /**
     * initRecyclerView must run before lazyLoad: the load callbacks call finishLoadData, which
     * uses mHeaderFooterViewAdapter. isViewCreated is set first so that lazyLoad's condition can
     * pass.
     */
    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        isViewCreated = true;
        lazyLoad();
    }

    /**
     * A short or empty load-more page removes the footer; a full reload adds it back here, so
     * paging works again. Clearing mIsRefreshing unblocks touches on the list.
     */
    @Override
    protected void finishLoadData() {
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Unlike finishLoadData, this leaves mIsRefreshing alone and never re-adds the footer; it only
     * redraws the appended rows and hides the footer and spinner.
     */
    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_publish_news;
    }

    public String getName() {
        return name;
    }

    public int getPublishid() {
        return publishid;
    }

    public String getSubject() {
        return subject;
    }

    /**
     * mProgress is set to null by the binding's unbind, so the check keeps a late call from
     * failing after the view is gone.
     */
    @Override
    protected final void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    @Override
    protected final void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new PublishinfoAdapter(mRecyclerView, newsList,icon,name,subject);
        // On click, an unread item is marked read in DBHelper first; the content screen opens on
        // every click, whether or not the item was already read.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {
                //设置已读
                if (!newsList.get(position).isReaded()) {
                    // The in-memory flag and the row style are changed only when the database
                    // insert reports success, so the list and the database stay in step.
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(vh, 0);
                    }
                }

                NewsUtil.showNewsContent(getContext(), newsList.get(position));

            }
        });
        // The RecyclerView gets the wrapper, not mAdapter, so data changes must be notified on
        // mHeaderFooterViewAdapter, as every method here does.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createLoadMoreView();
        // Each time the listener fires, loadMoreData is called and then the footer is shown; the
        // result callbacks in loadMoreData hide it again.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    @Override
    protected final void initRefreshLayout() {
    }

    public boolean islazyload() {
        return islazyload;
    }

    /**
     * Example with lazy loading on: the first call after finishCreateView, while visible, fetches
     * and then sets isViewCreated false, so visibility changes do not fetch again. A recreated
     * view sets isViewCreated true again, and with isInit already true it only redraws. With lazy
     * loading off, every call fetches.
     */
    @Override
    protected final void lazyLoad() {
        if (!islazyload || (isViewCreated && isUserVisible && !isInit)) {
            showProgressBar();
            mIsRefreshing = true;
            loadData();
            isViewCreated = false;
            isInit = true;
        } else if (isViewCreated && isUserVisible && isInit) {
            finishLoadData();
        }
    }


    /**
     * The apitoken is the MD5 of the time string followed by the app token, and the same time is
     * sent with it; "sid" is added only when a user is logged in.
     */
    @Override
    protected void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("publishid", publishid);
        params.put("lmid", mLmID);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }

        RetrofitHelper.getActionAPI()
                .getlminfolist(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object t) throws Exception {
                        if (t != null) {
                            NewsInfoList info = (NewsInfoList) t;
                            // Only status 1 changes the list: data is passed through
                            // NewsUtil.isRead and replaces the list, and null data empties it. Any
                            // other status, or a null response, keeps the old items.
                            if (info.getStatus() == 1) {
                                if (info.getData() != null) {
                                    newsList.clear();
                                    if (info.getData() != null) {
                                        newsList.addAll(NewsUtil.isRead(info.getData()));
                                    }
                                } else {
                                    newsList.clear();
                                }
                            }
                        }
                        // The success and error paths both end in finishLoadData, so the spinner
                        // and the touch block are cleared whichever way the request ends.
                        hideProgressBar();
                        finishLoadData();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Skipped when the list is empty, because the request needs the id of the last item already
     * loaded.
     */
    @Override
    protected final void loadMoreData() {
        if (newsList.size() > 0) {
            showProgressBar();

            String time = DateUtil.getTempDate();
            HashMap<String, Object> params = new HashMap<>();
            params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            params.put("time", time);
            params.put("publishid", publishid);
            params.put("lmid", mLmID);
            if (MyApplication.getInstance().getCurrentUser() != null) {
                params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }
            //加载更多需要传的插入ID
            params.put("plid", newsList.get(newsList.size() - 1).getId());

            RetrofitHelper.getActionAPI()
                    .getlminfomore(params)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object t) throws Exception {
                            if (t != null) {
                                NewsInfoList info = (NewsInfoList) t;
                                if (info.getStatus() == 1) {
                                    // Null data means there is nothing more to fetch, so the
                                    // footer is hidden and taken out of the wrapper and load-more
                                    // shows no footer until a full reload.
                                    if (info.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        // With PAGE_SIZE 8, a reply of 5 items removes the footer
                                        // and still appends the 5; a full reply of 8 keeps the
                                        // footer for the next page.
                                        if (info.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        newsList.addAll(NewsUtil.isRead(info.getData()));
                                    }
                                }
                            }
                            finishLoadMoreData();

                        }
                    }, new Consumer<Throwable>() {
                        // On error, only the footer and spinner are hidden; finishLoadMoreData is
                        // not called, so the adapter is not notified.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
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

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPublishid(int publishid) {
        this.publishid = publishid;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    @Override
    protected final void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

}
