/*
 * Shows a paged list of news items from a CMS API, with a date bar above the list that shows the
 * date of the top visible item. The first load comes from lazyLoad once the view exists.
 * Pull-to-refresh and the top refresh button call loadData, which replaces newsList. Reaching the
 * end of the list calls loadMoreData, which appends the page after the last item's id. Both
 * requests run on the io scheduler, deliver on the main thread and are bound to the fragment's
 * lifecycle. The finishLoadData or finishLoadMoreData step then resets the spinner, the refresh
 * indicator and the footer.
 */
package com.smart.hanyuan.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.smart.hanyuan.adapter.section.DateNewsAdapter;
import com.smart.hanyuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最新资讯
 */
public class DateNewsFragment extends RxLazyFragment {
    /**
     * A load-more reply with fewer items than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 8;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.top_date)
    TextView top_date;
    @BindView(R.id.top_month)
    TextView top_month;
    @BindView(R.id.top_day)
    TextView top_day;
    private int preCount = 0;
    /**
     * Set by the first load in lazyLoad, so later visible calls only redisplay the list and do not
     * fetch it again.
     */
    private boolean isInit = false;
    /**
     * True from a swipe refresh until finishLoadData runs; while it is true the touch listener
     * blocks the list.
     */
    private boolean mIsRefreshing = false;
    /**
     * Footer row shown while a load-more request is running; it is removed after the last page and
     * re-added by finishLoadData.
     */
    private View loadMoreView = null;
    private DateNewsAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private List<Object> bannerList = new ArrayList<>();
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    /**
     * When false, lazyLoad fetches on every call whatever the visibility.
     */
    private boolean islazyload = true;

    /**
     * Returning true from onTouch consumes the event, so the list cannot be scrolled or tapped
     * while a swipe refresh is loading.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    private void createHeadView() {

    }

    /**
     * Needs mHeaderFooterViewAdapter to exist already, which is why initRecyclerView creates it
     * first. Inflating with attach false takes layout params from the RecyclerView and leaves
     * attaching to the adapter.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more,
                mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    public static DateNewsFragment newInstance(boolean islayload) {
        DateNewsFragment dateNews = new DateNewsFragment();
        dateNews.setMulti(false);
        dateNews.setIslazyload(islayload);
        return dateNews;
    }

    /**
     * isViewCreated is set only after both views are set up, so the lazyLoad call can pass its
     * check and start the first fetch.
     */
    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        isViewCreated = true;
        lazyLoad();
    }

    /**
     * Runs after every loadData outcome: success, a status other than 1, or an error. A previous
     * last-page reply may have removed the footer, and putting it back here lets load-more work
     * again on the reloaded list. Clearing mIsRefreshing lets touches through again.
     */
    @Override
    protected void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Reached only from the success callback of loadMoreData; its error and complete callbacks
     * hide the footer and spinner themselves.
     */
    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_date_news;
    }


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
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new DateNewsAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {
                // The item is marked read only if it is unread and the database insert reports
                // success. The content opens in every case.
                if (!newsList.get(position).isReaded() && DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                    newsList.get(position).setReaded(true);
                    NewsUtil.updateView(vh, 0);
                }
                NewsUtil.showNewsContent(getActivity(), newsList.get(position));
            }
        });

        // The news adapter is wrapped, so changes are signalled on the wrapper and never on
        // mAdapter directly.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {//加载更多
                // loadMoreData sends nothing when newsList is empty.
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {//滑动状态改变时更新顶部日期
                super.onScrollStateChanged(recyclerView, newState);
                // Settling is skipped, so the date changes when a drag starts and when scrolling
                // stops, not during a fling.
                if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                    int postion = 0;
                    switch (newState) {

                        case RecyclerView.SCROLL_STATE_IDLE:
                            postion = layoutManager.findFirstVisibleItemPosition();
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            postion = layoutManager.findFirstVisibleItemPosition();
                            break;
                    }
                    // The bounds check skips the footer row. With 8 items, the footer is at
                    // position 8; 8 is not below the size of 8, so the date is left unchanged.
                    if (postion >= 0 && postion < newsList.size()) {
                        // getTime() is treated as seconds and scaled to milliseconds for DateUtil.
                        Long age = newsList.get(postion).getTime() * 1000L;
                        top_day.setText(DateUtil.getDate_dd(age));
                        top_month.setText(DateUtil.getDate_month(age));
                        top_date.setText(DateUtil.getDateThree(age));
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {//滚动中
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();

    }

    @Override
    protected final void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before the request so the touch block covers the whole reload.
                // The scroll listener's count is reset because the list is being replaced.
                mIsRefreshing = true;
                loadData();
                if(mLoadMoreOnScrollListener != null)
                    mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });
    }

    public boolean islazyload() {
        return islazyload;
    }

    @Override
    protected final void lazyLoad() {
        // Three cases: non-lazy, fetch every time; lazy, with the view created and visible and no
        // load yet, fetch once; lazy and already loaded, only redisplay. Because isViewCreated is
        // cleared after a fetch, the redisplay case is only reached after finishCreateView sets it
        // again for a new view.
        if (!islazyload || ((isViewCreated && isUserVisible) && !isInit)) {
            showProgressBar();
            loadData();
            isViewCreated = false;
            isInit = true;
        } else {
            if ((isViewCreated && isUserVisible) && isInit) {
                finishLoadData();
            }
        }
    }

    @Override
    protected void loadData() {
        final String tempDate = DateUtil.getTempDate();
        final HashMap<String, Object> param = new HashMap<>();
        // The request is signed with the md5 of the timestamp joined to the app token, and the
        // same timestamp is sent as "time".
        param.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
        param.put("time", tempDate);
        RetrofitHelper.getActionAPI().get_inforlist(param).compose(this.<NewsInfoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsInfoList>() {
                               @Override
                               public void accept(NewsInfoList infoList) throws Exception {
                                   if (infoList != null) {
                                       if (infoList.getStatus() == 1) {
                                           // A status of 1 replaces the list, any other status
                                           // empties it, and a null reply leaves it unchanged.
                                           newsList.clear();
                                           newsList.addAll(NewsUtil.isRead(infoList.getData()));
                                           // The date bar shows the first item's date right after
                                           // a reload, before any scroll event; an empty list
                                           // leaves it as it was.
                                           if (newsList.size() > 0) {
                                               Long age = newsList.get(0).getTime()*1000L;
                                               top_day.setText(DateUtil.getDate_dd(age));
                                               top_month.setText(DateUtil.getDate_month(age));
                                               top_date.setText(DateUtil.getDateThree(age));
                                           }
                                       } else {
                                           newsList.clear();
                                       }
                                   }
                                   finishLoadData();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // Errors also end the load, so the spinner and refresh
                                   // indicator never stay on.
                                   finishLoadData();
                               }
                           },
                        new io.reactivex.functions.Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
    }

    @Override
    protected final void loadMoreData() {
        // Paging is keyed by the last item's id, so an empty list has nothing to page from.
        if (newsList.size() > 0) {
            showProgressBar();
            //以当前最后一条资讯的id作为分页依据
            String tempDate = DateUtil.getTempDate();
            HashMap<String, Object> param = new HashMap<>();
            param.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
            param.put("time", tempDate);
            param.put("id", "" + newsList.get(newsList.size() - 1).getId());
            RetrofitHelper.getActionAPI().get_inforlistmore(param).compose(this.<NewsInfoList>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<NewsInfoList>() {
                                   @Override
                                   public void accept(NewsInfoList infoList) throws Exception {
                                       if (infoList != null) {
                                           if (infoList.getStatus() == 1) {
                                               // A short page ends paging. For example, 5 items is
                                               // fewer than 8, so the footer is removed and no
                                               // further load-more row appears until a reload.
                                               if (infoList.getData().size() < PAGE_SIZE) {

                                                   loadMoreView.setVisibility(View.GONE);
                                                   mHeaderFooterViewAdapter.removeFootView();
                                               }
                                               newsList.addAll(NewsUtil.isRead(infoList.getData()));
                                           }
                                       }
                                       // Runs for a null reply or a status other than 1 as well,
                                       // with no items appended.
                                       finishLoadMoreData();
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) throws Exception {
                                       // The adapter is not notified here because no items were
                                       // added on error.
                                       loadMoreView.setVisibility(View.GONE);
                                       hideProgressBar();
                                   }
                               },
                            new io.reactivex.functions.Action() {
                                @Override
                                public void run() throws Exception {
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();
                                }
                            });
        }
    }

    /**
     * Unlike a swipe refresh, this neither sets mIsRefreshing nor resets the load-more listener's
     * count.
     */
    @OnClick(R.id.top_refresh)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_refresh:
                mRecyclerView.scrollToPosition(0);
                loadData();
                break;
        }
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    @Override
    protected final void showProgressBar() {
        // The null check covers calls made before binding or after unbind.
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();

        }
    }
}
