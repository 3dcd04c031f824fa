/*
 * Shows a pull-to-refresh list of publishers for one class id, fetched from the getmyfollows
 * endpoint, and opens a publisher's detail page when a row is tapped. finishCreateView builds the
 * RecyclerView and the refresh layout, then calls lazyLoad to decide whether to fetch. The
 * RecyclerView uses an inner PublishListAdapter wrapped in a HeaderFooterViewAdapter, with a
 * hidden load-more footer. loadData fills the shared newsList in place, and finishLoadData stops
 * the spinners and redraws. mIsRefreshing is set by a swipe and cleared in finishLoadData, and
 * while it is set the list swallows touches. Every resume after the first fetches again.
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
import com.smart.core.cmsdata.model.v1_2.PublisherList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.hanyuan.R;
import com.smart.hanyuan.adapter.section.PublishListAdapter;
import com.smart.hanyuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishListFragment extends RxLazyFragment {

    private static final int PAGE_SIZE = 8;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    private int preCount = 0;

    /**
     * Set once the first fetch starts in lazyLoad; from then on lazyLoad only re-renders instead
     * of fetching.
     */
    private boolean isInit = false;

    /**
     * True from a swipe refresh until finishLoadData runs, on success or on error.
     */
    private boolean mIsRefreshing = false;

    private View loadMoreView = null;

    private PublishListAdapter mAdapter = null;

    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    /**
     * The same list instance is handed to PublishListAdapter, so it is only cleared and refilled,
     * never replaced; the row click handler also indexes into it.
     */
    private List<PublisherList.PublisherData> newsList = new ArrayList<>();

    /**
     * Lets onResume skip the first resume, so only later resumes refetch.
     */
    private boolean isfirst =true;

    /**
     * When false, lazyLoad fetches on every call, whatever the visibility.
     */
    private boolean islazyload=true;

    private String title="";

    /**
     * Sent as the cid request parameter; set through newInstance.
     */
    private int classid=0;

    // Blocks list scrolling while a refresh is running
    private void SetRecycleNoScroll()
    {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the RecyclerView cannot scroll while
                // newsList is being replaced.
                if (mIsRefreshing)
                    return true;
                else
                    return false;
            }
        });
    }

    private void createHeadView() {
    }

    private void createLoadMoreView() {
        // The parent is passed for layout params, but with false the view is not attached; the
        // wrapper adapter owns it as a footer.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // The footer stays in the adapter but hidden; finishLoadMoreData hides it again.
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Class id and the lazy flag are stored straight into fields rather than passed as arguments.
     */
    public static PublishListFragment newInstance(int classid, boolean islazyload) {
        PublishListFragment newFragment = new PublishListFragment();
        newFragment.setMulti(false);
        newFragment.setClassid(classid);
        newFragment.setIslazyload(islazyload);
        return newFragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        // Marks the view as created; lazyLoad needs this, together with isUserVisible, before it loads.
        isViewCreated=true;
        lazyLoad();
    }

    @Override
    protected void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Re-adds the load-more footer if the wrapper has lost it, so each load ends with the
        // footer present.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // The wrapper is notified rather than mAdapter, so header and footer positions are
        // recomputed together with the new rows.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Cleared last, after the redraw is requested, which re-enables touch on the list.
        mIsRefreshing=false;
    }

    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    public int getClassid() {
        return classid;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // PublishListAdapter receives newsList by reference, so the in-place updates in loadData
        // show up on the next notify.
        mAdapter = new PublishListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder h) {
                                                // Passes the tapped publisher's id and name to the
                                                // detail screen, with "PublishinfoFragment" as the
                                                // type key; position indexes newsList directly.
                                                NewsUtil.GoTypeinforActivity(getContext(),newsList.get(position).getId(), "PublishinfoFragment",newsList.get(position).getName(),0);
                                            }
                                        }
        );

        // The wrapper must exist and be attached before createLoadMoreView adds a footer to it, so
        // this order is required.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        SetRecycleNoScroll();
    }

    @Override
    protected final void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Set before loadData so touches stay blocked for the whole request.
                        mIsRefreshing = true;
                        loadData();
                    }
                }
        );
    }

    public boolean islazyload() {
        return islazyload;
    }

    @Override
    protected final void lazyLoad() {
        // Loads at once when lazy loading is off; otherwise it waits until isViewCreated and isUserVisible are both set
        // and loads only the first time. Later visible passes just re-render through
        // finishLoadData.
        if(!islazyload||(isViewCreated&&isUserVisible&&!isInit))
        {
            showProgressBar();
            loadData();
            // Clearing isViewCreated means the re-render branch is reached only after
            // finishCreateView sets it again for a rebuilt view. That re-render reuses the data
            // already in newsList.
            isViewCreated=false;
            isInit=true;
        }else if(isViewCreated&&isUserVisible&&isInit)
            finishLoadData();
    }

    @Override
    protected void loadData() {

        // The request is signed with the MD5 of the time string followed by the app's api token,
        // and the same time string is also sent as time.
        String temp = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(temp + MyApplication.getInstance().getApitoken()));
        params.put("time", temp);
        params.put("cid", classid);
        // sid is added only for a logged-in user; otherwise the request carries cid, time and
        // apitoken alone.
        if (MyApplication.getInstance().getCurrentUser()!=null)
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        RetrofitHelper.getActionAPI().
                getmyfollows(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   // A null response leaves newsList unchanged. Status 1 replaces
                                   // its contents with the returned data, and any other status
                                   // empties it. finishLoadData then runs in every case.
                                   if (o != null) {
                                       PublisherList info = (PublisherList) o;
                                       if (info.getStatus()==1) {
                                           newsList.clear();
                                           newsList.addAll(info.getData());
                                       } else {
                                           newsList.clear();
                                       }
                                   }
                                   finishLoadData();
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On an error the list keeps its previous contents, but
                                // finishLoadData still stops the spinners and unblocks touch.
                                finishLoadData();
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        }
                );
    }

    @Override
    protected final void loadMoreData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped; each later resume refetches without showing the progress
        // spinner.
        if(isfirst)
            isfirst=false;
        else
            loadData();
    }

    public void setClassid(int classid) {
        this.classid = classid;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    @Override
    protected final void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }
}
