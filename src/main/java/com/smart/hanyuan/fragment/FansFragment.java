/*
 * Shows a paged list of FansInfoList entries for one id, fetched from one of three endpoint pairs
 * chosen by type. finishCreateView builds the RecyclerView, wraps its adapter in a header/footer
 * adapter that carries a load-more footer, and calls loadData for the first page. Pull-to-refresh
 * calls loadData again and blocks list touches through mIsRefreshing until finishLoadData runs.
 * Scrolling to the end calls loadMoreData, which asks for the items after the last shown id and
 * appends them. Both paths change newsList in main-thread callbacks and then notify the wrapping
 * adapter.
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
import com.smart.core.cmsdata.model.v1_2.FansInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.hanyuan.R;
import com.smart.hanyuan.adapter.section.FansListAdapter;
import com.smart.hanyuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FansFragment extends RxLazyFragment {
    /**
     * A load-more reply with fewer items than this is treated as the last page: 8 items keep the
     * footer, 5 items remove it. The value is not sent to the server.
     */
    private static final int PAGE_SIZE = 8;

    /**
     * Filled in by FansFragment_ViewBinding and set back to null by its unbind, which is why the
     * view helpers below check for null.
     */
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private int preCount = 0;

    /**
     * Set to true once finishCreateView has built the views and started the first load.
     */
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until the first-page request ends. The touch listener
     * returns it to swallow list touches while the list is being replaced.
     */
    private boolean mIsRefreshing = false;

    /**
     * Footer row shown while a next page is loading; removed from the adapter after a short page
     * and re-added by finishLoadData.
     */
    private View loadMoreView = null;
    private FansListAdapter mAdapter = null;
    /**
     * The adapter actually set on the RecyclerView, wrapping mAdapter, so every data change is
     * notified through this object.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Kept so the refresh listener can reset its count when the first page is reloaded.
     */
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * Rows on screen: loadData replaces them, loadMoreData appends to them, and the id of the last
     * element is the paging cursor.
     */
    private List<FansInfoList.FansInfo> newsList = new ArrayList<>();

    /**
     * Chooses the endpoints: 0 uses getfanslist/getfansmore, 1 uses getefanslist/getefansmore, 2
     * uses getfollows/getfollowsmore; any other value sends no request.
     */
    private int type = 0;
    private String title = "";
    /**
     * Sent as the "id" parameter with every first-page and next-page request.
     */
    private int fansid = 0;

    // 刷新期间拦截列表的触摸事件
    private void SetRecycleNoScroll() {
        // Installed once from initRecyclerView; the listener reads mIsRefreshing at each touch, so
        // no re-registration is needed when the flag changes.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning true consumes the event, so the list cannot be scrolled or tapped
                // during a refresh.
                return mIsRefreshing;
            }
        });
    }

    private void createHeadView() {

    }

    private void createLoadMoreView() {
        // Inflated against the RecyclerView for its layout params but not attached, because the
        // header/footer adapter places it as a footer row.
        loadMoreView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_load_more, mRecyclerView, false);
        // Added as a footer and then hidden, so it takes no space until onLoadMore makes it
        // visible.
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Both values are stored before the fragment is shown, because loadData reads fansid and type
     * only when the view is created or refreshed.
     */
    public static FansFragment newInstance(int fansid ,int type) {
        FansFragment fragment = new FansFragment();
        fragment.setMulti(false);
        fragment.setFansid(fansid);
        fragment.setType(type);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // initRecyclerView must come before loadData: it creates mHeaderFooterViewAdapter and
        // loadMoreView, which finishLoadData uses when the response arrives.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
    }

    @Override
    protected void finishLoadData() {
        // The check skips this step when the views are already unbound or when no pull-to-refresh
        // is in progress, as on the first load.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // A short next page removes the footer; re-adding it here after each first-page load lets
        // paging work again after a refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size()
                == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }

        // One full notify covers both cases, a replaced list and an emptied list, since newsList
        // may have changed completely.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // This unlocks touches, after a response or an error of loadData.
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        // Called only after a successful next-page reply; the error and completion callbacks hide
        // the footer and spinner without a notify.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    public int getFansid() {
        return fansid;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    public int getType() {
        return type;
    }

    @Override
    protected final void hideProgressBar() {
        // mProgress is null after unbind, so a late callback does nothing here.
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    @Override
    protected final void initRecyclerView() {
        // The list keeps a fixed size while items change, so adapter updates do not trigger a
        // re-measure of the RecyclerView.
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);

        // Gets newsList, and clicks index into newsList, so every change to newsList has to be
        // followed by a notify on the wrapping adapter.
        mAdapter = new FansListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The clicked row's uid and username are read from newsList at the given position
                // and passed along with fixed arguments.
                NewsUtil.GoTypeinforActivity(getContext(), newsList.get(position).getUid(), "FansInfoFragment", newsList.get(position).getUsername(), 0);
            }
        });

        // The RecyclerView gets the wrapper, not mAdapter, so the footer can be shown after the
        // list rows.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        createLoadMoreView();

        // The listener is built on the same layout manager the list uses, which it needs in order
        // to tell when the end is reached.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                // Starts the request and then shows the footer; the footer is hidden again by
                // finishLoadMoreData or by the error and completion callbacks.
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };

        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        // Runs last, after the adapter and scroll listener are in place, to add the touch blocking
        // used during refresh.
        SetRecycleNoScroll();
    }

    @Override
    protected final void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request so touches are swallowed at once; finishLoadData clears
                // it on success or error.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    // Runs right after loadData sends its request, not when the reply arrives, so
                    // the load-more count restarts together with the first page.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    /**
     * 获取第一页列表
     */
    @Override
    protected void loadData() {
        // The same tempDate string is hashed into apitoken and also sent as time, so the two
        // values always match within one request.
        String tempDate = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        // apitoken is the MD5 of tempDate followed by the application's api token.
        params.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
        params.put("time", tempDate);
        params.put("id", fansid);
        // Every case handles its reply the same way and differs only in the endpoint.
        switch (type){
            case 0://粉丝
                // The call runs on the IO scheduler and delivers to the main thread, so the
                // callbacks can touch newsList and the views; bindToLifecycle from the base
                // fragment ties the request to the fragment's lifecycle.
                RetrofitHelper.getActionAPI().getfanslist(params)
                        .compose(this.<Object>bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                                       @Override
                                       public void accept(Object result) throws Exception {
                                           // A null reply leaves newsList unchanged, but
                                           // finishLoadData still runs so the spinner and refresh
                                           // state are cleared.
                                           if (result != null) {
                                               FansInfoList newsInfoList = (FansInfoList) result;
                                               if (newsInfoList.getStatus() == 1)
                                               {
                                                   // Clearing before adding replaces the list instead
                                                   // of appending, so a refresh never shows duplicates.
                                                   newsList.clear();
                                                   newsList.addAll(newsInfoList.getData());
                                               }
                                               else {
                                                   // Any status other than 1 empties the list, so an
                                                   // unsuccessful reply shows an empty screen instead
                                                   // of old rows.
                                                   newsList.clear();
                                               }
                                           }
                                           finishLoadData();
                                       }
                                   }, new Consumer<Throwable>() {
                                       // On failure the list stays; the spinner, the refresh
                                       // indicator and mIsRefreshing are cleared.
                                       @Override
                                       public void accept(Throwable throwable) throws Exception {
                                           finishLoadData();
                                       }
                                   }, new Action() {
                                       // Nothing to do on completion: the success and error
                                       // callbacks already call finishLoadData.
                                       @Override
                                       public void run() throws Exception {
                                       }
                                   }
                        );
                break;
            case 1:
                // Same reply handling as case 0, against a different endpoint.
                RetrofitHelper.getActionAPI().getefanslist(params)
                        .compose(this.<Object>bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                                       @Override
                                       public void accept(Object result) throws Exception {
                                           if (result != null) {
                                               FansInfoList newsInfoList = (FansInfoList) result;
                                               if (newsInfoList.getStatus() == 1)
                                               {
                                                   newsList.clear();
                                                   newsList.addAll(newsInfoList.getData());
                                               }
                                               else {
                                                   newsList.clear();
                                               }
                                           }
                                           finishLoadData();
                                       }
                                   }, new Consumer<Throwable>() {
                                       @Override
                                       public void accept(Throwable throwable) throws Exception {
                                           finishLoadData();
                                       }
                                   }, new Action() {
                                       @Override
                                       public void run() throws Exception {
                                       }
                                   }
                        );
                break;
            case 2://关注
                // Same reply handling as case 0, against the follows endpoint.
                RetrofitHelper.getActionAPI().getfollows(params)
                        .compose(this.<Object>bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                                       @Override
                                       public void accept(Object result) throws Exception {
                                           if (result != null) {
                                               FansInfoList newsInfoList = (FansInfoList) result;
                                               if (newsInfoList.getStatus() == 1)
                                               {
                                                   newsList.clear();
                                                   newsList.addAll(newsInfoList.getData());
                                               }
                                               else {
                                                   newsList.clear();
                                               }
                                           }
                                           finishLoadData();
                                       }
                                   }, new Consumer<Throwable>() {
                                       @Override
                                       public void accept(Throwable throwable) throws Exception {
                                           finishLoadData();
                                       }
                                   }, new Action() {
                                       @Override
                                       public void run() throws Exception {
                                       }
                                   }
                        );
                break;
            // No request is sent here, so finishLoadData is not called for this type.
            default:
                break;

        }
    }

    /**
     * 获取下一页
     */
    @Override
    protected final void loadMoreData() {
        // With an empty list there is no last id to page from, and newsList.get(size - 1) would
        // throw, so nothing is requested.
        if (newsList.size() > 0) {
            // Shows the spinner; every reply path hides it again, through finishLoadMoreData or
            // directly.
            showProgressBar();
            String tempDate = DateUtil.getTempDate();
            Map<String, Object> params = new HashMap<>();
            params.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
            params.put("time", tempDate);
            params.put("id", fansid);
            // The last item's id, turned into a string, is the cursor: if the last row has id 42,
            // plid is "42" and the server is asked for what follows it.
            params.put("plid", newsList.get(newsList.size()-1).getId()+"");
            switch (type){
                case 0:
                    // The next-page endpoint matches the one used for the first page of the same
                    // type.
                    RetrofitHelper.getActionAPI().getfansmore(params)
                            .compose(this.<Object>bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Object>() {
                                           @Override
                                           public void accept(Object result) throws Exception {
                                               // A null reply or a status other than 1 appends
                                               // nothing and keeps the footer, so a later scroll
                                               // can try again.
                                               if (result != null)
                                               {
                                                   FansInfoList info = (FansInfoList) result;
                                                   if (info.getStatus() == 1) {
                                                       // A short page means the end: the footer is hidden
                                                       // and removed so no further load row appears until
                                                       // finishLoadData re-adds it.
                                                       if (info.getData().size()<PAGE_SIZE){
                                                           loadMoreView.setVisibility(View.GONE);
                                                           mHeaderFooterViewAdapter.removeFootView();
                                                       }
                                                       // Appended after the footer check, so the check
                                                       // looks at the reply's own size and not at the list
                                                       // total.
                                                       newsList.addAll(info.getData());
                                                   }
                                               }
                                               // Notifies the adapter, hides the footer again and
                                               // hides the spinner.
                                               finishLoadMoreData();
                                           }
                                       }, new Consumer<Throwable>() {
                                           @Override
                                           public void accept(Throwable throwable) throws Exception {
                                               // On failure the rows stay as they were; only the
                                               // footer and spinner are hidden, and no notify is
                                               // needed.
                                               loadMoreView.setVisibility(View.GONE);
                                               hideProgressBar();
                                           }
                                       }, new Action() {
                                           // Runs after a successful reply as well, so hiding the
                                           // footer and spinner a second time does no harm.
                                           @Override
                                           public void run() throws Exception {
                                               loadMoreView.setVisibility(View.GONE);
                                               hideProgressBar();
                                           }
                                       }
                            );
                    break;
                case 1:
                    // Same next-page handling as case 0, against the second endpoint.
                    RetrofitHelper.getActionAPI().getefansmore(params)
                            .compose(this.<Object>bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Object>() {
                                           @Override
                                           public void accept(Object result) throws Exception {

                                               if (result != null)
                                               {
                                                   FansInfoList info = (FansInfoList) result;
                                                   if (info.getStatus() == 1) {
                                                       if (info.getData().size()<PAGE_SIZE){
                                                           loadMoreView.setVisibility(View.GONE);
                                                           mHeaderFooterViewAdapter.removeFootView();
                                                       }
                                                       newsList.addAll(info.getData());
                                                   }
                                               }
                                               finishLoadMoreData();
                                           }
                                       }, new Consumer<Throwable>() {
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
                                       }
                            );
                    break;
                case 2:
                    // Same next-page handling as case 0, against the follows endpoint.
                    RetrofitHelper.getActionAPI().getfollowsmore(params)
                            .compose(this.<Object>bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Object>() {
                                           @Override
                                           public void accept(Object result) throws Exception {

                                               if (result != null)
                                               {
                                                   FansInfoList info = (FansInfoList) result;
                                                   if (info.getStatus() == 1) {
                                                       if (info.getData().size()<PAGE_SIZE){
                                                           loadMoreView.setVisibility(View.GONE);
                                                           mHeaderFooterViewAdapter.removeFootView();
                                                       }
                                                       newsList.addAll(info.getData());
                                                   }
                                               }
                                               finishLoadMoreData();
                                           }
                                       }, new Consumer<Throwable>() {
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
                                       }
                            );
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only affects requests made after this call; a page already loaded is not reloaded.
     */
    public void setFansid(int fansid) {
        this.fansid = fansid;
    }

    /**
     * Needs to be 0, 1 or 2 for any request to be sent; see the switch statements in loadData and
     * loadMoreData.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected final void showProgressBar() {
        // Skipped once the views are unbound, like hideProgressBar.
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }
}
