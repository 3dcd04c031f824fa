/*
 * Fills the shared comment detail screen with an XWM article. loadData sends the detail request
 * and, for a logged-in user, a second request for the like and favourite state. The detail reply
 * starts any video, fills the header and, only once the header reports its content loaded, asks
 * the base class for the first page of comments. The other overrides choose the XWM endpoints for
 * comments, likes, favourites and posting, and share builds its link from the loaded detail.
 */
package com.smart.core.xwmcenter;

import android.view.View;

import butterknife.BindView;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_2.Digginfo;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.hanyuan.R;
import com.smart.hanyuan.activity.CommentDetailActivity;
import com.smart.hanyuan.app.MyApplication;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * XWM 文章详情：有视频则播放，正文（XWMNewsDetailHeaderView），评论（每页 5 条），点赞、收藏、评论和分享。
 * Started with the article's id in "send_int".
 */
public class XWMVodDetailActivity extends CommentDetailActivity {
    @BindView(R.id.video_player)
    IJKPlayerView mPlayerView;
    private XWMNewsDetailHeaderView mHeaderView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vod_detail;
    }

    @Override
    protected View createHeader() {
        // The header is kept in a field as well as returned, since loaded() and share() later read
        // its detail, share tool and image task.
        return mHeaderView = new XWMNewsDetailHeaderView(this);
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
                        // A reply without data shows the server's message and returns before the
                        // state view is hidden.
                        if (info.getData() == null) {
                            ToastHelper.showToastShort(info.getMessage());
                            return;
                        }
                        stateView.setVisibility(View.GONE);
                        // Playback starts only when the detail carries a video URL.
                        if (!StringUtil.isEmpty(info.getData().getVideourl())) {
                            mPlayerView.immediatelyPlay(info.getData().getVideourl(), false);
                        }
                        // Comments load from the header's finish callback, so they are requested
                        // only after the article body has loaded.
                        mHeaderView.setDetail(info.getData(), new XWMNewsDetailHeaderView.LoadWebListener() {
                            @Override
                            public void onLoadFinished() {
                                loadCommentData();
                            }
                        });
                        mTvCommentCount.setText(info.getData().getComment() + "");
                        // A zero count hides the badge; a count of 3 shows "3".
                        mTvCommentCount.setVisibility(info.getData().getComment() != 0 ? View.VISIBLE : View.GONE);
                    }
                }, onDetailError);
        // params() adds sid only for a logged-in user, so guests skip the like and favourite
        // request and their icons stay unselected.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            RetrofitHelper.getXWMAPI().getnewsuserinfo(params())
                    .compose(this.<Digginfo>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Digginfo>() {
                        @Override
                        public void accept(Digginfo info) {
                            if (info.getData() != null) {
                                // An empty reply leaves the stored state at its previous values.
                                setDigg(info.getData().getDigg(), info.getData().getFav());
                            }
                        }
                    }, onNetError);
        }
    }

    @Override
    protected Observable<CommentList> comments(HashMap<String, Object> params, boolean more) {
        // more selects the paging endpoint; the base class then also sends plid, the id of the
        // last comment shown.
        return more ? RetrofitHelper.getXWMAPI().getnewscommentmore(params) : RetrofitHelper.getXWMAPI().getnewscomment(params);
    }

    @Override
    protected Observable<BaseInfo> toggleCall(HashMap<String, Object> params, boolean fav) {
        // fav true toggles the favourite, false the like; the base class has already put the
        // wanted state, 0 or 1, in type.
        return fav ? RetrofitHelper.getXWMAPI().favoritenews(params) : RetrofitHelper.getXWMAPI().diggnews(params);
    }

    @Override
    protected Observable<BaseInfo> commentCall(HashMap<String, Object> params) {
        // Every comment posted from this screen carries from=2 on top of the shared fields.
        params.put("from", "2");
        return RetrofitHelper.getXWMAPI().commentnews(params);
    }

    @Override
    protected boolean loaded() {
        // The header holds the detail only after a successful detail reply, so until then the
        // like, favourite and share buttons do nothing.
        return mHeaderView.mdetail != null;
    }

    @Override
    protected boolean canComment() {
        return true;
    }

    @Override
    protected void share() {
        // The base class calls share only when loaded() is true, so detail is non-null here.
        NewsDetailInfo.DetailInfo detail = mHeaderView.mdetail;
        mHeaderView.myshare.showShareDialog(detail.getTitle(),
                StringUtil.checkUrl("http://www.news-portal.example", PreferencesHelper.getInstance().getShare()) + "/EraShow/news?infoid=" + detail.getId(),
                detail.getImg(), detail.getDes(), mHeaderView.ImageCacheAsyncTask.getBmp(), detail.getId());
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the base teardown so playback stops with the screen.
        mPlayerView.release();
        super.onDestroy();
    }
}
