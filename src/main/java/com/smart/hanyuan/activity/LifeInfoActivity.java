/*
 * Shows one life-service entry as the header above the CommentDetailActivity comment list, and
 * supplies that entry's server calls to the parent: comment pages, like and favourite toggles, and
 * posting a comment. loadData fetches the detail, fills the header, and only then loads the
 * comments. For a logged-in user it also asks whether the entry is already liked and favourited.
 * Title, image and description are kept for the share dialog, and a non-null title is what marks
 * the page as loaded.
 */
package com.smart.hanyuan.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.GlideApp;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.Digginfo;
import com.smart.core.cmsdata.model.v1_1.LifeDetail;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.share.ShareTools;
import com.smart.hanyuan.R;
import com.smart.hanyuan.app.MyApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 生活服务详情：名称、图片、电话、地址和介绍，评论（每页 5 条），点赞、收藏、评论和分享。
 * Started with the item's id in "send_int"; all calls go to subsys/side.
 */
public class LifeInfoActivity extends CommentDetailActivity {
    @BindView(R.id.share_empt)
    View share_empt;
    @BindView(R.id.news_share)
    ImageView news_share;
    private String title;
    private String img;
    private String des;
    /**
     * Inflated by createHeader and filled by loadData; the detail views are looked up in this
     * header, not in the activity layout.
     */
    private View mHeaderView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_life_info;
    }

    @Override
    protected View createHeader() {
        // Inflated with mRvComment as parent but not attached (false), so the layout params come
        // from the list and attaching is left to the caller.
        return mHeaderView = LayoutInflater.from(this).inflate(R.layout.header_life_info, mRvComment, false);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Reports a view of the entry. Both the reply and any error are ignored, and nothing is
        // observed on the main thread because no UI is touched.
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

    @Override
    public void loadData() {
        RetrofitHelper.getLminfolistAPI().getdetail(params())
                .compose(this.<LifeDetail>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LifeDetail>() {
                    @Override
                    public void accept(LifeDetail info) {
                        // A reply without data shows the server's message and returns before title
                        // is set, so the page stays unloaded and commenting stays off.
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
                        // The count badge is shown only when the entry has at least one comment.
                        mTvCommentCount.setVisibility(info.getData().getComment() != 0 ? View.VISIBLE : View.GONE);
                        // Comments are requested only after a detail with data has arrived.
                        loadCommentData();
                    }
                }, onDetailError);
        // Like and favourite state belongs to a user, so it is requested only when someone is
        // logged in.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            RetrofitHelper.getLminfolistAPI().getsideuserinfo(params())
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
        // The first page and the following pages use separate endpoints; more picks the follow-up
        // one.
        return more ? RetrofitHelper.getLminfolistAPI().getsidecommentmore(params) : RetrofitHelper.getLminfolistAPI().getsidecomment(params);
    }

    @Override
    protected Observable<BaseInfo> toggleCall(HashMap<String, Object> params, boolean fav) {
        // fav true sends the favourite toggle and false the like toggle; both answer with a
        // BaseInfo.
        return fav ? RetrofitHelper.getLminfolistAPI().favoriteside(params) : RetrofitHelper.getLminfolistAPI().diggside(params);
    }

    @Override
    protected Observable<BaseInfo> commentCall(HashMap<String, Object> params) {
        // The comment endpoint takes string fields, so each value becomes text through + ""; a
        // null value becomes the text "null".
        Map<String, String> fields = new HashMap<>();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            fields.put(e.getKey(), e.getValue() + "");
        }
        return RetrofitHelper.getLminfolistAPI().commentside(fields);
    }

    @Override
    protected boolean loaded() {
        return title != null;
    }

    @Override
    protected boolean canComment() {
        return loaded();
    }

    @Override
    protected void share() {
        // The share link joins the configured share base (checked by StringUtil.checkUrl against a
        // default), this entry's path and infoid. Title, image and description come from the last
        // loaded detail and are null before it arrives.
        new ShareTools(this).showShareDialog(title,
                StringUtil.checkUrl("http://www.newsportal.example", PreferencesHelper.getInstance().getShare()) + "/Show/side?infoid=" + infoid,
                img, des, null, infoid);
    }
}
