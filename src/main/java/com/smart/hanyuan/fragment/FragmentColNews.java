/*
 * A lazily loaded, paged news list. finishCreateView wires the RecyclerView and refresh layout,
 * then lazyLoad fetches the first page once. loadData replaces newsList with the first page, and
 * the banner list through info. loadMoreData appends the page after the last item's id. Both run
 * the request on the io scheduler, update views on the main thread and are bound to the fragment
 * lifecycle. Subclasses change only the hooks adapter, layoutManager, list, items, more, moreItems
 * and open, so the shared list, banner header and load-more footer stay managed here.
 */
package com.smart.hanyuan.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.hanyuan.R;
import com.smart.hanyuan.adapter.section.NewsLinerAdapter;
import com.smart.hanyuan.app.MyApplication;
import com.smart.hanyuan.banner.NewsBannerItemView;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 栏目资讯: a column's news with pull-to-refresh, load-more and, with hasbanner 1, a head banner.
 * The other column kinds extend it and name their own endpoint, rows and item target.
 */
public class FragmentColNews extends RxLazyFragment {
    /**
     * Full page size: a more-page shorter than this means the end was reached, so the footer is
     * dropped.
     */
    private static final int PAGE_SIZE = 8;
    RecyclerView mRecyclerView;
    private CircleProgressView mProgress;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Column id sent as lmid on every request; protected so subclasses can reuse it (FragmentLife
     * also sends it as cid).
     */
    protected int lmid = 0;
    /**
     * Only 1 adds the banner header; the base list also sends this value as hasbanner.
     */
    int hasbanner = 1;
    /**
     * When false, the first load runs as soon as the view exists; when true it waits until
     * isUserVisible.
     */
    boolean islazyload = true;
    /**
     * Guards lazyLoad so the first page is fetched once; later full loads come only from
     * pull-to-refresh.
     */
    private boolean isInit = false;
    /**
     * Footer spinner whose visibility doubles as the in-flight mark for loadMoreData.
     */
    private View loadMoreView = null;
    private BannerView bannerView = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Passed to the adapter and cleared and refilled in place rather than replaced; its element
     * type depends on the subclass (news, life posts or sub-columns).
     */
    protected List newsList = new ArrayList();
    /**
     * Banners of the last first page; info fills it and showBanner builds the header from it.
     */
    private List<Object> bannerList = new ArrayList<>();

    public static FragmentColNews newInstance(int lmid, boolean islazyload, int hasbanner) {
        return init(new FragmentColNews(), lmid, islazyload, hasbanner);
    }

    /**
     * Generic so each subclass factory gets its own type back; the fields are set on the instance
     * before any view exists.
     */
    protected static <T extends FragmentColNews> T init(T fragment, int lmid, boolean islazyload, int hasbanner) {
        fragment.lmid = lmid;
        fragment.islazyload = islazyload;
        fragment.hasbanner = hasbanner;
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.recycle);
        mProgress = (CircleProgressView) getView().findViewById(R.id.circle_progress);
        mRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh_layout);
        initRecyclerView();
        initRefreshLayout();
        // Set just before lazyLoad so its isViewCreated check can pass here.
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    protected final void lazyLoad() {
        // Loads once: right away when not lazy, else the first time the created page is shown.
        if (isViewCreated && !isInit && (!islazyload || isUserVisible)) {
            // Set before the request starts, so another lazyLoad call while it runs does not start
            // a second one.
            isInit = true;
            showProgressBar();
            loadData();
        }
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

    @Override
    protected void initRecyclerView() {
        // Taken from the hook so a subclass can return a grid; the same manager drives the
        // load-more listener below.
        LinearLayoutManager manager = layoutManager();
        mRecyclerView.setLayoutManager(manager);
        RecyclerView.Adapter adapter = adapter();
        // Only a BaseRecyclerViewAdapter exposes item clicks, so other adapters never reach open.
        if (adapter instanceof BaseRecyclerViewAdapter) {
            ((BaseRecyclerViewAdapter) adapter).setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                    open(position, holder);
                }
            });
        }
        // Wraps the content adapter so the banner sits above the rows and the load-more view
        // below; the wrapper, not the inner adapter, is the one notified later.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Otherwise bannerView stays null, which finishLoadData checks.
        if (hasbanner == 1) {
            createBanner();
        }
        // Inflated with the RecyclerView as parent for layout params but not attached; the
        // header/footer adapter adds it.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        // Hidden until a load-more request starts; visible means one is in flight.
        loadMoreView.setVisibility(View.GONE);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Calls onLoadMore as the list scrolls, judged from the manager; loadMoreData itself drops
        // repeat or empty calls.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
    }

    private void createBanner() {
        bannerView = (BannerView) LayoutInflater.from(getActivity()).inflate(R.layout.news_banner_head, mRecyclerView, false);
        // Height is two fifths of screen width, e.g. 1080 px wide gives 1080 * 2 / 5 = 432 px.
        bannerView.getLayoutParams().height = DisplayUtil.getScreenWidth(getActivity()) * 2 / 5;
        bannerView.setPointsRes(R.drawable.shape_dot_hoem, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut750_327);
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object obj) {
                NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo) obj);
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object obj) {
                NewsBannerItemView item = new NewsBannerItemView(bannerView.getContext(), R.layout.home_banner_item);
                item.attachEntity((BannerInfoList.BannerInfo) obj);
                return item;
            }
        });
        // Added as a header before any data arrives; showBanner hides it while bannerList is
        // empty.
        mHeaderFooterViewAdapter.addHeaderView(bannerView);
        showBanner();
    }

    private void showBanner() {
        // Hidden rather than removed, so a later reload that brings banners shows it again without
        // adding the header twice.
        bannerView.setVisibility(bannerList.isEmpty() ? View.GONE : View.VISIBLE);
        if (!bannerList.isEmpty()) {
            // build is skipped on an empty list; each non-empty reload rebuilds from the current
            // banners.
            bannerView.build(bannerList);
        }
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reuses loadData, which replaces the list, and resets the load-more
                // listener's current count for the new list.
                loadData();
                mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });
    }

    /**
     * apitoken is the md5 of the time string followed by the app token, sent next to that time. A
     * fresh map is built per call because list and more add keys to it.
     */
    private HashMap<String, Object> params() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("lmid", lmid);
        return params;
    }

    @Override
    protected void loadData() {
        // The reply type differs by subclass, so it is handled as Object and cast through items
        // and BaseInfo; bindToLifecycle ends the subscription with the fragment's lifecycle.
        list(params()).compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Cleared even when status is not 1, so a failed reply shows an empty list
                        // rather than stale rows.
                        newsList.clear();
                        // items runs only on status 1; a null result, meaning no items, leaves the
                        // list empty.
                        List items = ((BaseInfo) o).getStatus() == 1 ? items(o) : null;
                        if (items != null) {
                            newsList.addAll(items);
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error still ends the spinner and refresh indicator but keeps the old
                        // rows, since newsList is untouched.
                        finishLoadData();
                        showLoadFail();
                    }
                });
    }

    @Override
    protected void finishLoadData() {
        // Also stops the refresh indicator after a load started by lazyLoad.
        mRefreshLayout.setRefreshing(false);
        // A short page dropped the footer; a reload can page again.
        if (mHeaderFooterViewAdapter.getFooterViews().isEmpty()) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // bannerView is null when hasbanner was not 1.
        if (bannerView != null) {
            showBanner();
        }
        // Notifying the wrapper refreshes the header, rows and footer together.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
    }

    @Override
    protected void loadMoreData() {
        // Returns when there is no last id to page from, or when a request is already running, as
        // the visible footer marks.
        if (newsList.isEmpty() || loadMoreView.getVisibility() == View.VISIBLE) {
            return;
        }
        loadMoreView.setVisibility(View.VISIBLE);
        HashMap<String, Object> params = params();
        // Pages by the id of the last item shown.
        params.put("id", ((NewsInfoList.NewsInfo) newsList.get(newsList.size() - 1)).getId());
        more(params).compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // moreItems runs before the status check, so its cast is applied to every
                        // reply.
                        List<NewsInfoList.NewsInfo> page = moreItems(o);
                        if (((BaseInfo) o).getStatus() == 1 && page != null) {
                            // Short page, e.g. 5 of 8: the footer view is dropped to mark the end,
                            // and finishLoadData adds it back on the next full load.
                            if (page.size() < PAGE_SIZE) {
                                mHeaderFooterViewAdapter.removeFootView();
                            }
                            // The new page goes after the current rows, with read items marked.
                            newsList.addAll(NewsUtil.isRead(page));
                        }
                        finishLoadMoreData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failure only clears the in-flight mark; the same last id is sent again
                        // on the next scroll.
                        finishLoadMoreData();
                    }
                });
    }

    @Override
    protected void finishLoadMoreData() {
        // Hiding the footer lets loadMoreData run again.
        loadMoreView.setVisibility(View.GONE);
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    /**
     * Hook: the row adapter over newsList; subclasses swap in card or grid adapters over the same
     * list.
     */
    protected RecyclerView.Adapter adapter() {
        return new NewsLinerAdapter(mRecyclerView, newsList);
    }

    /**
     * Hook; it must be a LinearLayoutManager because LoadMoreOnScrollListener is built from it,
     * and GridLayoutManager is one.
     */
    protected LinearLayoutManager layoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /** The first page; params hold apitoken, time and lmid. */
    protected Observable<?> list(HashMap<String, Object> params) {
        // Only this base version sends hasbanner; an override sends it only if it adds it itself.
        params.put("hasbanner", hasbanner);
        return RetrofitHelper.getLminfolistAPI().getcolinfoList(params);
    }

    /**
     * Hook for the first page's rows; the base reply is an LmInforList whose data carries banners
     * and items.
     */
    protected List items(Object o) {
        return info(((LmInforList) o).getData());
    }

    /** Keeps the page's banners and returns its items, read ones marked. */
    final List info(LmInforList.LmInfo data) {
        // Cleared first, so a reply without banners empties the banner header.
        bannerList.clear();
        if (data.getBanners() != null) {
            bannerList.addAll(data.getBanners());
        }
        // null when the reply has no items, which loadData treats as an empty page.
        return data.getItems() == null ? null : NewsUtil.isRead(data.getItems());
    }

    /** The next page after the item whose id params hold. */
    protected Observable<?> more(HashMap<String, Object> params) {
        // Base paging endpoint; HomePageFragment and FragmentLife point it at their own APIs.
        return RetrofitHelper.getLminfolistAPI().getNewsMoreList(params);
    }

    /**
     * Rows of a more reply, read as NewsInfoList data.
     */
    protected List<NewsInfoList.NewsInfo> moreItems(Object o) {
        return ((NewsInfoList) o).getData();
    }

    /**
     * The row is marked read only when it was unread and addNews returns true; then the flag is
     * set and the row restyled through its head. The article opens either way.
     */
    protected void open(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
        NewsInfoList.NewsInfo info = (NewsInfoList.NewsInfo) newsList.get(position);
        if (!info.isReaded() && DBHelper.getInstance().addNews(info.getId())) {
            info.setReaded(true);
            NewsUtil.updateView(holder, info.getHead());
        }
        NewsUtil.showNewsContent(getActivity(), info);
    }
}
