/*
 * Shows a paged, pull-to-refresh list of circle posts for one zone (lmid) and one user (uid),
 * fetched through RetrofitHelper. finishCreateView sets up the RecyclerView, with a load-more
 * footer, and the SwipeRefreshLayout, then calls loadData. A refresh replaces circleList in place;
 * scrolling to the end calls loadMoreData, which sends the last shown post's id and appends the
 * page it gets back. Both request paths end on the main thread in finishLoadData or
 * finishLoadMoreData, which notify the wrapping adapter and hide the spinner. mIsRefreshing is set
 * on pull-down and cleared in finishLoadData, and while it is set, touches on the list are
 * swallowed.
 */
package com.smart.core.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.UploadTypeDialog;
import com.smart.hanyuan.R;
import com.smart.hanyuan.activity.ScanPictureActivity;
import com.smart.hanyuan.activity.UploadImgActivity;
import com.smart.hanyuan.activity.UploadVodActivity;
import com.smart.hanyuan.app.MyApplication;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Overrides the RxLazyFragment hooks (finishCreateView, loadData, loadMoreData and the finish
 * callbacks) and uses its bindToLifecycle, so each request is tied to this fragment's lifetime.
 */
public class UserCircleFragment extends RxLazyFragment {
    // 适配器
    private CircleAdapter mAdapter = null;
    /**
     * Wraps mAdapter and is the adapter actually set on the RecyclerView, so every data-change
     * notification in this class goes through it and footer positions stay consistent.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Kept as a field so onRefresh can reset its page counter.
     */
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    // 主内容区域
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    // 刷新进度条
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    // 刷新布局
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Upload button; finishCreateView hides it but still gives it a click listener.
     */
    @BindView(R.id.circle_upload)
    ImageView circle_upload;
    /**
     * Sent as "zoneid" in both list requests and as "send_int" to the upload screens; uid is sent
     * as "uid".
     */
    private int lmid = 0;
    private int uid = 0;
    /**
     * A load-more page shorter than this is treated as the last one: for example, 5 returned items
     * (5 < 8) remove the footer.
     */
    private static final int PAGE_SIZE = 8;
    // 视图是否已初始化
    private boolean isInit = false;
    // 正在刷新
    private boolean mIsRefreshing = false;
    /**
     * Footer inflated in createLoadMoreView; it is visible only while a load-more request is in
     * flight.
     */
    private View loadMoreView = null;
    /**
     * Never read.
     */
    private int preCount = 0;
    /**
     * Backing list handed to CircleAdapter by reference and always changed in place (clear,
     * addAll), so the adapter sees new items once notifyDataSetChanged runs.
     */
    private List<CircleItem.Circle> circleList = new ArrayList<>();

    /**
     * setMulti is a base-class setter; lmid and uid are stored in fields and read each time a
     * request is built.
     */
    public static UserCircleFragment newInstance(int lmid, int uid){
        // 创建一个新的fragment
        UserCircleFragment fragment=new UserCircleFragment();
        //设置频道和用户参数
        fragment.setMulti(false);
        fragment.setLmid(lmid);
        fragment.setUid(uid);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.circle_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The RecyclerView, wrapper adapter and footer must exist before loadData, because its
        // callbacks call finishLoadData, which uses mHeaderFooterViewAdapter and loadMoreView.
        initRecyclerView();
        initRefreshLayout();
        // 显示进度条
        showProgressBar();
        // 发送加载数据请求
        loadData();
        // Set after the first request is sent; nothing reads it.
        isInit = true;
        circle_upload.setVisibility(View.GONE);
        // Publishing needs a logged-in user; the dialog's type 1 opens the image upload screen and
        // type 2 the video one, both with this zone id and the "circle" tag, and any other type
        // does nothing.
        circle_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 登录后才能发布
                if (MyApplication.getInstance().getCurrentUser()!=null)
                {
                    UploadTypeDialog uploadTypeDialog = new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                        @Override
                        public void ClickType(int type) {
                            if (type == 1)
                            {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), UploadImgActivity.class);
                                intent.putExtra("send_int", lmid);
                                intent.putExtra("send_int_string", 0);
                                intent.putExtra("send_string", "circle");
                                getContext().startActivity(intent);
                            }
                            else if (type == 2)
                            {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), UploadVodActivity.class);
                                intent.putExtra("send_int", lmid);
                                intent.putExtra("send_int_string", 0);
                                intent.putExtra("send_string", "circle");
                                getContext().startActivity(intent);
                            }
                        }
                    },true);
                    // Shown with the child fragment manager so the dialog is managed under this
                    // fragment.
                    uploadTypeDialog.show(getChildFragmentManager(),"upload");
                }
                else
                {
                    ToastHelper.showToastShort("登录后才能发布内容");
                }
            }
        });
    }

    /**
     * Returning true from onTouch consumes the event, so while mIsRefreshing is true the list
     * ignores drags and taps; finishLoadData sets the flag back to false.
     */
    private void SetRecycleNoScroll(){
        // 刷新时拦截列表的触摸事件
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    //动态点赞/取消点赞请求处理方法（登录后才能点赞），列表和 CircleReplyActivity 共用
    static void StartCircleCommentZan(LifecycleProvider<?> owner, final BaseRecyclerViewAdapter.BaseViewHolder viewHolder, final CircleItem.Circle circle)
    {
        // Static so the caller supplies its own lifecycle owner; the request is bound to that
        // owner rather than to a fragment instance.
        if (MyApplication.getInstance().getCurrentUser() == null)
        {
            ToastHelper.showToastShort("登录后才能点赞");
            return;
        }
        // apitoken is the MD5 of the time string followed by the app token, and the same time is
        // sent so both values go out together.
        String sTime = DateUtil.getTempDate();
        //动态点赞Map
        Map<String, Object> mapComment = new HashMap<>();
        mapComment.put("apitoken", StringUtil.md5(sTime+ MyApplication.getInstance().getApitoken()));
        mapComment.put("time",sTime);
        mapComment.put("id",circle.getId());
        mapComment.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The type flips the current state: a post with isdigg 1 sends type 0 (undo), and any
        // other isdigg value sends 1 (like).
        mapComment.put("type",circle.getIsdigg() == 1 ? 0 : 1);
        RetrofitHelper.getCircleAPI().diggzone(mapComment)
                .compose(owner.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Consumer<Object>()
                {
                    @Override
                    public void accept(Object o) throws Exception
                    {
                        // A null response changes nothing and shows no message.
                        if (o == null)
                        {
                            return;
                        }
                        final BaseInfo baseInfo = (BaseInfo) o;
                        // Local state changes only on status 1; the flag and count are written to
                        // the circle object itself, so a later rebind of the row shows the new
                        // values too.
                        if (baseInfo.getStatus() == 1)
                        {
                            //动态点赞
                            if (circle.getIsdigg() == 1)
                            {
                                // 成功
                                ToastHelper.showToastShort("已取消");
                                circle.setIsdigg(0);
                                circle.setDiggs(circle.getDiggs() - 1);
                                // Only the two known holder types have their icon, count and
                                // colour patched immediately; other holders just get the model
                                // update.
                                if (viewHolder instanceof CircleAdapter.CircleItemViewHolder)
                                {
                                    final CircleAdapter.CircleItemViewHolder circleHolder = (CircleAdapter.CircleItemViewHolder) viewHolder;
                                    circleHolder.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                    circleHolder.digg.setText(circle.getDiggs()+"");
                                    circleHolder.digg.setTextColor(viewHolder.itemView.getResources().getColor(R.color.color_b0b0b0));
                                }
                                else if (viewHolder instanceof CircleAdapter.CircleVodViewHolder)
                                {
                                    final CircleAdapter.CircleVodViewHolder circleHolder = (CircleAdapter.CircleVodViewHolder) viewHolder;
                                    circleHolder.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                    circleHolder.digg.setText(circle.getDiggs()+"");
                                    circleHolder.digg.setTextColor(viewHolder.itemView.getResources().getColor(R.color.color_b0b0b0));
                                }
                            }
                            else
                            {
                                // 成功
                                ToastHelper.showToastShort("点赞成功");
                                circle.setIsdigg(1);
                                circle.setDiggs(circle.getDiggs() + 1);
                                if (viewHolder instanceof CircleAdapter.CircleItemViewHolder)
                                {
                                    final CircleAdapter.CircleItemViewHolder circleHolder = (CircleAdapter.CircleItemViewHolder) viewHolder;
                                    circleHolder.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                    circleHolder.digg.setText(circle.getDiggs()+"");
                                    circleHolder.digg.setTextColor(viewHolder.itemView.getResources().getColor(R.color.red));
                                }
                                else if (viewHolder instanceof CircleAdapter.CircleVodViewHolder)
                                {
                                    final CircleAdapter.CircleVodViewHolder circleHolder = (CircleAdapter.CircleVodViewHolder) viewHolder;
                                    circleHolder.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                    circleHolder.digg.setText(circle.getDiggs()+"");
                                    circleHolder.digg.setTextColor(viewHolder.itemView.getResources().getColor(R.color.red));
                                }
                            }
                        }
                        else
                        {
                            // A non-1 status leaves the post unchanged and shows the server's
                            // message.
                            ToastHelper.showToastShort(baseInfo.getMessage());
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        // Network errors only show a toast; the like state is left as it was.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action()
                {
                    @Override
                    public void run() throws Exception
                    {
                    }
                });
    }

    /**
     * 初始化 RecyclerView
     */
    @Override
    protected final void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        //创建LinearLayoutManager 对象，这里用的是Linear ，也可以是Grid 或者 Staggered
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        //设置 RecyclerView 布局
        mRecyclerView.setLayoutManager(manager);
        //创建适配器
        mAdapter = new CircleAdapter(mRecyclerView, circleList, new CircleAdapter.MyZanClickListener() {
            @Override
            public void onItemClick(CircleItem.Circle circle) {
                NewsUtil.GoCircleReplyActivity(getContext(),circle,false);
            }

            @Override
            public void onUserIconClick(CircleItem.Circle circle) {
            }

            @Override
            public void onItemZanClick(BaseRecyclerViewAdapter.BaseViewHolder viewHolder, CircleItem.Circle circle) {
                StartCircleCommentZan(UserCircleFragment.this, viewHolder, circle);
            }

            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder viewHolder, CircleItem.Circle circle,int index) {
                // An index of -1 marks a video tap: it opens Smallvideo with the circle unless its
                // media URL is empty. Any other index is the tapped image's position, passed to
                // ScanPictureActivity together with the image list.
                if (index == -1)
                {
                    if (StringUtil.isEmpty(circle.getMediaurl()))
                    {
                        ToastHelper.showToastShort("视频不存在");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(getContext(), Smallvideo.class);
                    intent.putExtra("send_object", circle);
                    intent.putExtra("send_int", 0);
                    startActivity(intent);
                }
                else
                {
                    ScanPictureActivity.startActivity(getContext(),circle.getImgs(), index);
                }
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        //设置适配器
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // 添加头部和底部视图
        createHeadView();
        // Must come after the wrapper is created, because createLoadMoreView adds the footer to
        // it.
        createLoadMoreView();
        // 设置 item 点击监听
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                // position is used directly as an index into circleList.
                NewsUtil.GoCircleReplyActivity(getContext(),circleList.get(position),false);
            }
        });
        // 设置加载更多监听
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        // Installed last, once the list is fully set up.
        SetRecycleNoScroll();
    }

    /**
     * 创建头部视图
     */
    private void createHeadView() {

    }

    /**
     * 创建底部的加载更多视图
     */
    private void createLoadMoreView() {
        // Inflated against the RecyclerView so layout params resolve, but not attached, because
        // the wrapper adapter places it.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Hidden until onLoadMore shows it.
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * 初始化 SwipeRefreshLayout
     */
    @Override
    protected final void initRefreshLayout() {
        // 设置下拉进度的主题颜色
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // 下拉时触发 SwipeRefreshLayout 的下拉动画，动画完毕之后就会回调这个方法
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request so list touches are blocked until finishLoadData clears
                // it.
                mIsRefreshing = true;
                // 发送加载数据请求
                loadData();
                // Resets the paging count so scrolling after the refresh starts from the first
                // page again.
                if (mLoadMoreOnScrollListener != null) {
                    // 设置重新加载时标示为第一页
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    /**
     * 显示进度条
     */
    @Override
    protected final void showProgressBar() {
        mProgress.setVisibility(View.VISIBLE);
        // Spinner shared by the initial load and load-more; hideProgressBar stops it.
        mProgress.spin();
    }


    /**
     * 隐藏进度条
     */
    @Override
    protected final void hideProgressBar() {
        mProgress.setVisibility(View.GONE);
        mProgress.stopSpinning();
    }

    /**
     * 加载数据完毕
     */
    @Override
    protected void finishLoadData() {
        //关闭刷新控件
        if (mRefreshLayout.isRefreshing()) {
            // Ends the pull-down animation if a refresh started this load.
            mRefreshLayout.setRefreshing(false);
        }
        // A short or empty load-more page removes the footer, so it is added back here and paging
        // works again after a refresh.
        if(mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView!=null){
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // A full notify, because the list may have been cleared and refilled.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        //隐藏加载框
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * 加载更多数据完毕
     */
    @Override
    protected void finishLoadMoreData() {
        // Does not touch mIsRefreshing or the refresh layout; only the appended items, footer and
        // spinner are updated.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {
        // Fetches the first page: no "lid" is sent, and sid is included only when a user is logged
        // in.
        String sTime = DateUtil.getTempDate();
        //频道动态Map
        Map<String, Object> mapInfo = new HashMap<>();
        mapInfo.put("apitoken", StringUtil.md5(sTime+ MyApplication.getInstance().getApitoken()));
        mapInfo.put("time",sTime);
        mapInfo.put("uid",uid);
        mapInfo.put("zoneid",lmid);
        if (MyApplication.getInstance().getCurrentUser()!=null)
        {
            mapInfo.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getActionAPI().getzoneinfolist(mapInfo)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Consumer<Object>()
                {
                    @Override
                    public void accept(Object o) throws Exception
                    {
                        // On a null response or a status other than 1, circleList keeps its old
                        // items, but finishLoadData still runs to end the refresh.
                        if (o != null)
                        {
                            final CircleItem dateInfo = (CircleItem) o;
                            if (dateInfo.getStatus() == 1)
                            {
                                // Cleared only on success, so a failed refresh keeps the old
                                // posts; status 1 with null data leaves the list empty.
                                circleList.clear();
                                if (dateInfo.getData()!= null)
                                {
                                    circleList.addAll(dateInfo.getData());
                                }
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        // finishLoadData also ends the refresh state and unblocks touches;
                        // showLoadFail is the base class's failure view.
                        finishLoadData();
                        hideProgressBar();
                        showLoadFail();
                    }
                }, new Action()
                {
                    @Override
                    public void run() throws Exception
                    {
                        // Completion hides the spinner again, even though finishLoadData already
                        // did.
                        hideProgressBar();
                    }
                });
    }

    /**
     * 加载更多数据
     */
    @Override
    protected final void loadMoreData() {
        //加载列表数据总数大于0才加载更多
        if (circleList.size() > 0) {
            // Runs only when the list is not empty, because the request needs the last post's id.
            showProgressBar();

            String sTime = DateUtil.getTempDate();
            //频道动态Map
            Map<String, Object> mapInfo = new HashMap<>();
            mapInfo.put("apitoken", StringUtil.md5(sTime+ MyApplication.getInstance().getApitoken()));
            mapInfo.put("time",sTime);
            mapInfo.put("uid",uid);
            mapInfo.put("zoneid",lmid);
            // The last shown post's id is the cursor: if the last item has id 120, the request
            // sends lid 120.
            mapInfo.put("lid",circleList.get(circleList.size()-1).getId());
            if (MyApplication.getInstance().getCurrentUser()!=null)
            {
                mapInfo.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
            }
            RetrofitHelper.getActionAPI().getzoneinfomore(mapInfo)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())//请求在新的线程中执行
                    .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                    .subscribe(new Consumer<Object>()
                    {
                        @Override
                        public void accept(Object o) throws Exception
                        {
                            if (o != null)
                            {
                                final CircleItem dateInfo = (CircleItem) o;
                                if (dateInfo.getStatus() == 1)
                                {
                                    // Status 1 with null data is treated as the end of the list,
                                    // so the footer is hidden and removed.
                                    if(dateInfo.getData()==null){
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    else
                                    {
                                        // A short page is still appended, but the footer is
                                        // removed: for example, 3 items (3 < 8) are added and
                                        // further loads stop.
                                        if (dateInfo.getData().size()<PAGE_SIZE)
                                        {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        circleList.addAll(dateInfo.getData());
                                    }
                                }
                            }
                            // Also runs for a null response or a non-1 status, so the footer and
                            // spinner are always cleared.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>()
                    {
                        @Override
                        public void accept(Throwable throwable) throws Exception
                        {
                            // On error the list is unchanged and no notify is sent; only the
                            // footer and spinner are hidden.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action()
                    {
                        @Override
                        public void run() throws Exception
                        {
                            // Completion repeats the footer and spinner cleanup.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    public int getLmid() {
        return lmid;
    }

    /**
     * Only requests built after this call use the new value.
     */
    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

}
