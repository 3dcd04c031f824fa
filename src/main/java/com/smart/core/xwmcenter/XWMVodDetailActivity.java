package com.smart.core.xwmcenter;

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
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_2.Digginfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;
import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.hanyuan.R;
import com.smart.hanyuan.activity.UserLoginActivity;
import com.smart.hanyuan.adapter.section.CommentAdapter;
import com.smart.hanyuan.app.MyApplication;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * XWM 文章详情：有视频则播放，正文（XWMNewsDetailHeaderView），评论（每页 5 条），点赞、收藏、评论和分享。
 * Started with the article's id in "send_int".
 */
public class XWMVodDetailActivity extends RxBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.rv_comment)
    PowerfulRecyclerView mRvComment;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.video_player)
    IJKPlayerView mPlayerView;
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @BindView(R.id.news_digg)
    ImageView news_digg;
    @BindView(R.id.news_fav)
    ImageView news_fav;
    private static final int PAGE_SIZE = 5;
    private int newsid;
    private StateView stateView;
    private XWMNewsDetailHeaderView mHeaderView;
    private CommentAdapter mCommentAdapter;
    private List<CommentList.Comment> mCommentList = new ArrayList<>();
    private Digginfo.Digg mDigg = new Digginfo.Digg();

    private final Consumer<Throwable> onNetError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            ToastHelper.showToastShort("网络错误，请稍后重试");
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_vod_detail;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        newsid = getIntent().getIntExtra("send_int", -1);
        stateView = StateView.inject(mFlContent);
        stateView.setLoadingResource(R.layout.page_loading);
        stateView.setRetryResource(R.layout.page_net_error);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadData();
            }
        });
        mCommentAdapter = new CommentAdapter(this, R.layout.item_comment, mCommentList, null);
        mHeaderView = new XWMNewsDetailHeaderView(this);
        mCommentAdapter.addHeaderView(mHeaderView);
        mCommentAdapter.setOnLoadMoreListener(this, mRvComment);
        mCommentAdapter.setEmptyView(R.layout.pager_no_comment);
        mCommentAdapter.setHeaderAndEmpty(true);
        mRvComment.setAdapter(mCommentAdapter);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadData();
    }

    /** apitoken, time and id, plus sid for a logged-in user. */
    private HashMap<String, Object> params() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("id", newsid);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        return params;
    }

    @Override
    public void loadData() {
        RetrofitHelper.getXWMAPI().getnewsdetail(params())
                .compose(this.<NewsDetailInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsDetailInfo>() {
                    @Override
                    public void accept(NewsDetailInfo info) {
                        if (info.getData() == null) {
                            ToastHelper.showToastShort(info.getMessage());
                            return;
                        }
                        stateView.setVisibility(View.GONE);
                        if (!StringUtil.isEmpty(info.getData().getVideourl())) {
                            mPlayerView.immediatelyPlay(info.getData().getVideourl(), false);
                        }
                        mHeaderView.setDetail(info.getData(), new XWMNewsDetailHeaderView.LoadWebListener() {
                            @Override
                            public void onLoadFinished() {
                                loadCommentData();
                            }
                        });
                        mTvCommentCount.setText(info.getData().getComment() + "");
                        mTvCommentCount.setVisibility(info.getData().getComment() != 0 ? View.VISIBLE : View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        stateView.showRetry();
                    }
                });
        if (MyApplication.getInstance().getCurrentUser() != null) {
            RetrofitHelper.getXWMAPI().getnewsuserinfo(params())
                    .compose(this.<Digginfo>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Digginfo>() {
                        @Override
                        public void accept(Digginfo info) {
                            if (info.getData() != null) {
                                mDigg = info.getData();
                                news_digg.setSelected(mDigg.getDigg() == 1);
                                news_fav.setSelected(mDigg.getFav() == 1);
                            }
                        }
                    }, onNetError);
        }
    }

    private void loadCommentData() {
        RetrofitHelper.getXWMAPI().getnewscomment(params())
                .compose(this.<CommentList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentList>() {
                    @Override
                    public void accept(CommentList info) {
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
        if (mCommentList.isEmpty()) {
            return;
        }
        HashMap<String, Object> params = params();
        params.put("plid", mCommentList.get(mCommentList.size() - 1).getId());
        RetrofitHelper.getXWMAPI().getnewscommentmore(params)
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
                        if (info.getData() != null && info.getData().size() == PAGE_SIZE) {
                            mCommentAdapter.loadMoreComplete();
                        } else {
                            mCommentAdapter.loadMoreEnd();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mCommentAdapter.loadMoreComplete();
                    }
                });
    }

    private boolean checkLogin(String message) {
        if (MyApplication.getInstance().getCurrentUser() != null) {
            return true;
        }
        ToastHelper.showToastShort(message);
        startActivity(new Intent(this, UserLoginActivity.class));
        return false;
    }

    /** Likes (or favourites) the article, or takes it back when it already is. */
    private void toggle(final boolean fav) {
        final int type = (fav ? mDigg.getFav() : mDigg.getDigg()) == 1 ? 0 : 1;
        HashMap<String, Object> params = params();
        params.put("type", type);
        (fav ? RetrofitHelper.getXWMAPI().favoritenews(params) : RetrofitHelper.getXWMAPI().diggnews(params))
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo info) {
                        if (info.getStatus() != 1) {
                            ToastHelper.showToastShort(info.getMessage());
                            return;
                        }
                        if (fav) {
                            mDigg.setFav(type);
                        } else {
                            mDigg.setDigg(type);
                        }
                        (fav ? news_fav : news_digg).setSelected(type == 1);
                        ToastHelper.showToastShort(type == 0 ? "已取消" : fav ? "收藏成功" : "点赞成功");
                    }
                }, onNetError);
    }

    private void sendComment(String content) {
        if (!checkLogin("登陆后才能评论")) {
            return;
        }
        HashMap<String, Object> params = params();
        params.put("from", "2");
        params.put("content", content);
        RetrofitHelper.getXWMAPI().commentnews(params)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo info) {
                        ToastHelper.showToastShort(info.getStatus() == 1 ? "评论成功，请等待审核" : info.getMessage());
                    }
                }, onNetError);
    }

    @OnClick({R.id.news_digg, R.id.news_fav, R.id.fl_comment_icon, R.id.tv_comment, R.id.news_share})
    public void onViewClicked(View view) {
        NewsDetailInfo.DetailInfo detail = mHeaderView.mdetail;
        switch (view.getId()) {
            case R.id.tv_comment:
                new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                    @Override
                    public void sendComment(String str) {
                        XWMVodDetailActivity.this.sendComment(str);
                    }
                }).show(getSupportFragmentManager(), "comment");
                break;
            case R.id.fl_comment_icon:
                mRvComment.scrollToPosition(1);
                break;
            case R.id.news_fav:
                if (checkLogin("登陆后才能收藏") && detail != null) {
                    toggle(true);
                }
                break;
            case R.id.news_digg:
                if (checkLogin("登陆后才能点赞") && detail != null) {
                    toggle(false);
                }
                break;
            case R.id.news_share:
                if (detail != null) {
                    mHeaderView.myshare.showShareDialog(detail.getTitle(),
                            StringUtil.checkUrl("http://www.news-portal.example", PreferencesHelper.getInstance().getShare()) + "/EraShow/news?infoid=" + detail.getId(),
                            detail.getImg(), detail.getDes(), mHeaderView.ImageCacheAsyncTask.getBmp(), detail.getId());
                }
                break;
        }
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }

    @Override
    protected void onDestroy() {
        mPlayerView.release();
        super.onDestroy();
    }
}
