package com.smart.hanyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.Digginfo;
import com.smart.core.cmsdata.model.v1_1.LifeDetail;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.share.ShareTools;
import com.smart.core.widget.CommentDialog;
import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.hanyuan.R;
import com.smart.hanyuan.adapter.section.CommentAdapter;
import com.smart.hanyuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 生活服务详情：名称、图片、电话、地址和介绍，评论（每页 5 条），点赞、收藏、评论和分享。
 * Started with the item's id in "send_int"; all calls go to subsys/side.
 */
public class LifeInfoActivity extends RxBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.rv_comment)
    PowerfulRecyclerView mRvComment;
    @BindView(R.id.back)
    View iv_back;
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @BindView(R.id.news_digg)
    ImageView news_digg;
    @BindView(R.id.news_fav)
    ImageView news_fav;
    @BindView(R.id.share_empt)
    View share_empt;
    @BindView(R.id.news_share)
    ImageView news_share;
    private static final int PAGE_SIZE = 5;
    private int lifeid;
    private String title;
    private String img;
    private String des;
    private int digg;
    private int fav;
    private StateView stateView;
    private View mHeaderView;
    private CommentAdapter mCommentAdapter;
    private List<CommentList.Comment> mCommentList = new ArrayList<>();

    private final Consumer<Throwable> onNetError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            ToastHelper.showToastShort("网络错误，请稍后重试");
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_life_info;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        lifeid = getIntent().getIntExtra("send_int", -1);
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
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.header_life_info, mRvComment, false);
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
        RetrofitHelper.getLminfolistAPI().viewside(params())
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo info) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /** apitoken, time and id, plus sid for a logged-in user. */
    private HashMap<String, Object> params() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("id", lifeid);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        return params;
    }

    @Override
    public void loadData() {
        RetrofitHelper.getLminfolistAPI().getdetail(params())
                .compose(this.<LifeDetail>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LifeDetail>() {
                    @Override
                    public void accept(LifeDetail info) {
                        if (info.getData() == null) {
                            ToastHelper.showToastShort(info.getMessage());
                            return;
                        }
                        stateView.setVisibility(View.GONE);
                        title = info.getData().getTitle();
                        img = info.getData().getImg();
                        des = info.getData().getContent();
                        ((TextView) mHeaderView.findViewById(R.id.tvTitle)).setText(title);
                        ((TextView) mHeaderView.findViewById(R.id.tv_tel)).setText("电话：" + info.getData().getTel());
                        ((TextView) mHeaderView.findViewById(R.id.tv_address)).setText("地址：" + info.getData().getAddress());
                        ((TextView) mHeaderView.findViewById(R.id.tv_content)).setText(des);
                        GlideApp.with(LifeInfoActivity.this).load(img).placeholder(R.mipmap.defaut640_360)
                                .into((ImageView) mHeaderView.findViewById(R.id.homepage_sub_item_img));
                        mTvCommentCount.setText(info.getData().getComment() + "");
                        mTvCommentCount.setVisibility(info.getData().getComment() != 0 ? View.VISIBLE : View.GONE);
                        loadCommentData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        stateView.showRetry();
                    }
                });
        if (MyApplication.getInstance().getCurrentUser() != null) {
            RetrofitHelper.getLminfolistAPI().getsideuserinfo(params())
                    .compose(this.<Digginfo>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Digginfo>() {
                        @Override
                        public void accept(Digginfo info) {
                            if (info.getData() != null) {
                                digg = info.getData().getDigg();
                                fav = info.getData().getFav();
                                news_digg.setSelected(digg == 1);
                                news_fav.setSelected(fav == 1);
                            }
                        }
                    }, onNetError);
        }
    }

    private void loadCommentData() {
        RetrofitHelper.getLminfolistAPI().getsidecomment(params())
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
        RetrofitHelper.getLminfolistAPI().getsidecommentmore(params)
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

    /** Likes (or favourites) the item, or takes it back when it already is. */
    private void toggle(final boolean isFav) {
        final int type = (isFav ? fav : digg) == 1 ? 0 : 1;
        HashMap<String, Object> params = params();
        params.put("type", type);
        (isFav ? RetrofitHelper.getLminfolistAPI().favoriteside(params) : RetrofitHelper.getLminfolistAPI().diggside(params))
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
                        if (isFav) {
                            fav = type;
                        } else {
                            digg = type;
                        }
                        (isFav ? news_fav : news_digg).setSelected(type == 1);
                        ToastHelper.showToastShort(type == 0 ? "已取消" : isFav ? "收藏成功" : "点赞成功");
                    }
                }, onNetError);
    }

    private void sendComment(String content) {
        if (!checkLogin("登陆后才能评论")) {
            return;
        }
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("id", lifeid + "");
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("content", content);
        RetrofitHelper.getLminfolistAPI().commentside(params)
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

    @OnClick({R.id.news_digg, R.id.news_fav, R.id.news_share, R.id.fl_comment_icon, R.id.tv_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_comment:
                if (title == null) {
                    return;
                }
                new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                    @Override
                    public void sendComment(String str) {
                        LifeInfoActivity.this.sendComment(str);
                    }
                }).show(getSupportFragmentManager(), "comment");
                break;
            case R.id.fl_comment_icon:
                mRvComment.scrollToPosition(1);
                break;
            case R.id.news_fav:
                if (checkLogin("登陆后才能收藏") && title != null) {
                    toggle(true);
                }
                break;
            case R.id.news_digg:
                if (checkLogin("登陆后才能点赞") && title != null) {
                    toggle(false);
                }
                break;
            case R.id.news_share:
                if (title != null) {
                    new ShareTools(this).showShareDialog(title,
                            StringUtil.checkUrl("http://www.newsportal.example", PreferencesHelper.getInstance().getShare()) + "/Show/side?infoid=" + lifeid,
                            img, des, null, lifeid);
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
}
