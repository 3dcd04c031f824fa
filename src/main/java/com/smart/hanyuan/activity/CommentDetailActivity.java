/*
 * Runs the shared lifecycle of a detail screen. initViews reads the id, sets up the state view and
 * the comment adapter with the subclass header and load-more, then calls loadData. The subclass
 * fetches the detail, calls setDigg with the user's state and loadCommentData for the first page;
 * later pages come from onLoadMoreRequested, keyed on the last comment id. The like, favourite,
 * comment and share buttons go through onViewClicked, which checks login and loaded() before it
 * calls the subclass endpoints. Each request is bound to the lifecycle, run on the io scheduler
 * and handled on the main thread.
 */
package com.smart.hanyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;
import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.hanyuan.R;
import com.smart.hanyuan.adapter.section.CommentAdapter;
import com.smart.hanyuan.app.MyApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 详情页的共同部分：评论（每页 5 条），点赞、收藏、评论和分享。Started with the item's id in "send_int";
 * subclasses load the detail, supply the header and name the endpoints. The bound fields are public
 * because XWMVodDetailActivity_ViewBinding sets them from another package.
 */
public abstract class CommentDetailActivity extends RxBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;
    @BindView(R.id.rv_comment)
    public PowerfulRecyclerView mRvComment;
    /** R.id.iv_back, or R.id.back in LifeInfoActivity. */
    public View iv_back;
    @BindView(R.id.tv_comment_count)
    public TextView mTvCommentCount;
    @BindView(R.id.news_digg)
    public ImageView news_digg;
    @BindView(R.id.news_fav)
    public ImageView news_fav;
    /**
     * A page of exactly 5 means more may follow; a shorter page ends load-more.
     */
    private static final int PAGE_SIZE = 5;
    /**
     * -1 when the starting intent has no "send_int"; it is sent as id with every request.
     */
    protected int infoid;
    protected StateView stateView;
    private CommentAdapter mCommentAdapter;
    private List<CommentList.Comment> mCommentList = new ArrayList<>();
    /**
     * Last known like and favourite state, 1 meaning set; both start at 0 until setDigg runs, and
     * toggle reads them to choose the next state.
     */
    private int digg;
    private int fav;

    /**
     * For requests whose failure needs only a toast.
     */
    protected final Consumer<Throwable> onNetError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            ToastHelper.showToastShort("网络错误，请稍后重试");
        }
    };

    /** Offers a retry when the detail fails to load. */
    protected final Consumer<Throwable> onDetailError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            // The retry layout's click reruns loadData through the listener set in initViews.
            stateView.showRetry();
        }
    };

    /** The header above the comments. */
    protected abstract View createHeader();

    /** Whether the detail has arrived. */
    protected abstract boolean loaded();

    /** Whether the comment dialog may open. */
    protected abstract boolean canComment();

    /**
     * Called only when loaded() is true.
     */
    protected abstract void share();

    /**
     * more is false for the first page and true for later pages, whose params carry plid.
     */
    protected abstract Observable<CommentList> comments(HashMap<String, Object> params, boolean more);

    /**
     * fav selects the favourite over the like; params already holds type 0 or 1.
     */
    protected abstract Observable<BaseInfo> toggleCall(HashMap<String, Object> params, boolean fav);

    /**
     * params holds content besides the shared fields; the subclass may add more before sending.
     */
    protected abstract Observable<BaseInfo> commentCall(HashMap<String, Object> params);

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Read first, since params() sends it with every request.
        infoid = getIntent().getIntExtra("send_int", -1);
        // The state view sits over the content frame; onDetailError switches it to the retry
        // layout.
        stateView = StateView.inject(mFlContent);
        stateView.setLoadingResource(R.layout.page_loading);
        stateView.setRetryResource(R.layout.page_net_error);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadData();
            }
        });
        // The adapter shares mCommentList, so the loaders change the list and then notify the
        // adapter.
        mCommentAdapter = CommentItemListener.newAdapter(this, mCommentList);
        // createHeader runs here, before loadData, so the subclass builds the header that its
        // detail reply fills later.
        mCommentAdapter.addHeaderView(createHeader());
        mCommentAdapter.setOnLoadMoreListener(this, mRvComment);
        mCommentAdapter.setEmptyView(R.layout.pager_no_comment);
        // Keeps the header visible when there are no comments, with the empty layout below it.
        mCommentAdapter.setHeaderAndEmpty(true);
        mRvComment.setAdapter(mCommentAdapter);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs last so the adapter, header and state view exist when replies arrive.
        loadData();
    }

    /** apitoken, time and id, plus sid for a logged-in user. */
    protected HashMap<String, Object> params() {
        // The token is the MD5 of this time followed by the app token, and the same time is sent
        // beside it; a fresh time is taken on each call.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("id", infoid);
        // sid only for a logged-in user; guests send the other three fields.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        return params;
    }

    /** Shows the user's like and favourite. */
    protected void setDigg(int digg, int fav) {
        this.digg = digg;
        this.fav = fav;
        // 1 selects the icon; any other value clears it.
        news_digg.setSelected(digg == 1);
        news_fav.setSelected(fav == 1);
    }

    protected void loadCommentData() {
        comments(params(), false)
                .compose(this.<CommentList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentList>() {
                    @Override
                    public void accept(CommentList info) {
                        // The first page replaces the list; a failed status or missing data leaves
                        // it empty, which shows the empty layout.
                        mCommentList.clear();
                        if (info.getStatus() == 1 && info.getData() != null) {
                            mCommentList.addAll(info.getData());
                        }
                        mCommentAdapter.notifyDataSetChanged();
                    }
                }, onNetError);
    }

    @Override
    public void onLoadMoreRequested() {
        // Without a last comment there is no plid to page from, so no request is made.
        if (mCommentList.isEmpty()) {
            return;
        }
        HashMap<String, Object> params = params();
        // Paging is keyed on the id of the last comment held, so each request continues after what
        // is already shown.
        params.put("plid", mCommentList.get(mCommentList.size() - 1).getId());
        comments(params, true)
                .compose(this.<CommentList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentList>() {
                    @Override
                    public void accept(CommentList info) {
                        if (info.getStatus() == 1 && info.getData() != null) {
                            mCommentList.addAll(info.getData());
                            mCommentAdapter.notifyDataSetChanged();
                        }
                        // Exactly 5 new items keep paging open; fewer or no data ends it.
                        if (info.getData() != null && info.getData().size() == PAGE_SIZE) {
                            mCommentAdapter.loadMoreComplete();
                        } else {
                            mCommentAdapter.loadMoreEnd();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed request only completes this round, so scrolling can trigger
                        // another try.
                        mCommentAdapter.loadMoreComplete();
                    }
                });
    }

    /**
     * A guest gets the given toast and the login screen; the action is not resumed after login.
     */
    private boolean checkLogin(String message) {
        if (MyApplication.getInstance().getCurrentUser() != null) {
            return true;
        }
        ToastHelper.showToastShort(message);
        startActivity(new Intent(this, UserLoginActivity.class));
        return false;
    }

    /** Likes (or favourites) the item, or takes it back when it already is. */
    private void toggle(final boolean isFav) {
        // Asks for the opposite of the stored state: 1 becomes 0, any other value becomes 1.
        final int type = (isFav ? fav : digg) == 1 ? 0 : 1;
        HashMap<String, Object> params = params();
        params.put("type", type);
        toggleCall(params, isFav)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo info) {
                        // On a failed status the stored state and the icon stay as they were.
                        if (info.getStatus() != 1) {
                            ToastHelper.showToastShort(info.getMessage());
                            return;
                        }
                        // Stores the new state so the next tap asks for the opposite.
                        if (isFav) {
                            fav = type;
                        } else {
                            digg = type;
                        }
                        (isFav ? news_fav : news_digg).setSelected(type == 1);
                        // Type 0 shows the cancelled toast; type 1 shows the favourite or like
                        // success toast.
                        ToastHelper.showToastShort(type == 0 ? "已取消" : isFav ? "收藏成功" : "点赞成功");
                    }
                }, onNetError);
    }

    private void sendComment(String content) {
        // Login is checked when sending, not when the dialog opens, so a guest can type but is
        // sent to login on send.
        if (!checkLogin("登陆后才能评论")) {
            return;
        }
        HashMap<String, Object> params = params();
        params.put("content", content);
        commentCall(params)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo info) {
                        // Success does not add the comment to the list; the toast says it awaits
                        // review.
                        ToastHelper.showToastShort(info.getStatus() == 1 ? "评论成功，请等待审核" : info.getMessage());
                    }
                }, onNetError);
    }

    @OnClick({R.id.news_digg, R.id.news_fav, R.id.fl_comment_icon, R.id.tv_comment, R.id.news_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_comment:
                // The subclass decides whether the comment dialog opens at all.
                if (!canComment()) {
                    return;
                }
                new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                    @Override
                    public void sendComment(String str) {
                        CommentDetailActivity.this.sendComment(str);
                    }
                }).show(getSupportFragmentManager(), "comment");
                break;
            case R.id.fl_comment_icon:
                // Position 0 is the header, so 1 is the first comment or the empty layout.
                mRvComment.scrollToPosition(1);
                break;
            case R.id.news_fav:
                // Login is checked before loaded(), so a guest is sent to login even while the
                // detail is still loading.
                if (checkLogin("登陆后才能收藏") && loaded()) {
                    toggle(true);
                }
                break;
            case R.id.news_digg:
                if (checkLogin("登陆后才能点赞") && loaded()) {
                    toggle(false);
                }
                break;
            case R.id.news_share:
                // Sharing needs no login, only the loaded detail.
                if (loaded()) {
                    share();
                }
                break;
        }
    }

    /**
     * Paging is handled by the adapter callbacks above, so these base hooks stay empty.
     */
    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }
}
