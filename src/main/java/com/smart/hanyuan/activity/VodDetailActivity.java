/*
 * Fills the CommentDetailActivity template for a video news item. loadData fetches the detail,
 * starts the video at once and hands the detail to the header, whose load-finished callback then
 * loads the first comments. For a logged-in user a second request fetches that user's like and
 * favourite state for setDigg. The overrides route comment paging, like and favourite toggles and
 * posting to the news endpoints. Commenting depends on the header's loaded detail, and sharing
 * reads it. The player is released in onDestroy.
 */
package com.smart.hanyuan.activity;

import android.view.View;

import butterknife.BindView;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_2.Digginfo;
import com.smart.core.cmsdata.model.v1_2.NewsDetailInfo;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.NewsDetailHeaderView;
import com.smart.hanyuan.R;
import com.smart.hanyuan.app.MyApplication;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 视频详情：播放视频，标题、发布者和简介，评论（每页 5 条），点赞、收藏、评论和分享。
 * Started with the video's news id in "send_int".
 */
public class VodDetailActivity extends CommentDetailActivity {
    @BindView(R.id.video_player)
    IJKPlayerView mPlayerView;
    /**
     * Created in createHeader; its mdetail is what loaded, canComment and share read.
     */
    private NewsDetailHeaderView mHeaderView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vod_detail;
    }

    @Override
    protected View createHeader() {
        // Assigns and returns in one step, so the field and the header view given to the base
        // class are the same object.
        return mHeaderView = new NewsDetailHeaderView(this);
    }

    @Override
    public void loadData() {
        RetrofitHelper.getActionAPI().getnewsdetail(params())
                .compose(this.<NewsDetailInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsDetailInfo>() {
                    @Override
                    public void accept(NewsDetailInfo info) {
                        // A reply without data counts as a failure: its message is shown and the
                        // state view stays.
                        if (info.getData() == null) {
                            ToastHelper.showToastShort(info.getMessage());
                            return;
                        }
                        stateView.setVisibility(View.GONE);
                        mPlayerView.immediatelyPlay(info.getData().getVideourl(), false);
                        mHeaderView.setDetail(info.getData(), new NewsDetailHeaderView.LoadWebListener() {
                            @Override
                            public void onLoadFinished() {
                                // Comments are requested only after the header reports it has
                                // finished loading.
                                loadCommentData();
                            }

                            @Override
                            public void onCareClick() {
                            }

                            @Override
                            public void onIconClick() {
                                NewsUtil.GoTypeinforActivity(VodDetailActivity.this, mHeaderView.mdetail.getPublishid(), "PublishinfoFragment", mHeaderView.mdetail.getPublishname(), 0);
                            }
                        });
                        mTvCommentCount.setText(info.getData().getComment() + "");
                        // A count of 0 hides the badge; a count of 12 shows "12".
                        mTvCommentCount.setVisibility(info.getData().getComment() != 0 ? View.VISIBLE : View.GONE);
                    }
                }, onDetailError);
        // The like and favourite state is fetched only for a logged-in user; otherwise setDigg is
        // not called.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            RetrofitHelper.getActionAPI().getnewsuserinfo(params())
                    .compose(this.<Digginfo>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Digginfo>() {
                        @Override
                        public void accept(Digginfo info) {
                            if (info.getData() != null) {
                                setDigg(info.getData().getDigg(), info.getData().getFav());
                            }
                        }
                    }, onNetError);
        }
    }

    @Override
    protected Observable<CommentList> comments(HashMap<String, Object> params, boolean more) {
        // more is true for the next page and false for the first page.
        return more ? RetrofitHelper.getLminfolistAPI().getnewscommentmore(params) : RetrofitHelper.getLminfolistAPI().getnewscomment(params);
    }

    @Override
    protected Observable<BaseInfo> toggleCall(HashMap<String, Object> params, boolean fav) {
        // fav true favourites the item; false likes it.
        return fav ? RetrofitHelper.getLminfolistAPI().favoritenews(params) : RetrofitHelper.getLminfolistAPI().diggnews(params);
    }

    @Override
    protected Observable<BaseInfo> commentCall(HashMap<String, Object> params) {
        // Adds "from" = "2" to the caller's map before posting the comment.
        params.put("from", "2");
        return RetrofitHelper.getLminfolistAPI().commentnews(params);
    }

    @Override
    protected boolean loaded() {
        // True once the header holds a detail.
        return mHeaderView.mdetail != null;
    }

    @Override
    protected boolean canComment() {
        // A detail that has not loaded and one with cancomment other than 1 both show the same
        // comments-closed toast.
        if (!loaded() || mHeaderView.mdetail.getCancomment() != 1) {
            ToastHelper.showToastShort("文章已关闭评论");
            return false;
        }
        return true;
    }

    @Override
    protected void share() {
        NewsDetailInfo.DetailInfo detail = mHeaderView.mdetail;
        // Reads mdetail without a null check, so it relies on the detail having loaded; the link
        // is the share base chosen by StringUtil.checkUrl from the fixed default and the stored
        // share setting, followed by the news path and the item's id.
        mHeaderView.myshare.showShareDialog(detail.getTitle(),
                StringUtil.checkUrl("http://www.newsportal.example", PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" + detail.getId(),
                detail.getImg(), detail.getDes(), mHeaderView.ImageCacheAsyncTask.getBmp(), detail.getId());
    }

    @Override
    protected void onDestroy() {
        // Releasing before the base teardown stops playback when the screen closes.
        mPlayerView.release();
        super.onDestroy();
    }
}
