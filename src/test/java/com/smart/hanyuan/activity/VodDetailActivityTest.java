package com.smart.hanyuan.activity;

import static com.smart.hanyuan.activity.NewsDetailActivityTest.send;
import static com.smart.hanyuan.activity.Screens.DEMO_SID;
import static com.smart.hanyuan.activity.Screens.login;
import static com.smart.hanyuan.activity.Screens.open;
import static com.smart.hanyuan.activity.Screens.show;
import static com.smart.hanyuan.activity.Screens.signed;
import static com.smart.hanyuan.activity.Screens.tap;
import static com.smart.hanyuan.activity.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.tools.NewsUtil;
import com.smart.hanyuan.Cms;
import com.smart.hanyuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

/** The video page, opened from a list item of the video type. */
@RunWith(RobolectricTestRunner.class)
public class VodDetailActivityTest {

    @Test
    public void videoItemOpensThePlayerPage() throws Exception {
        Cms.start();
        NewsInfoList.NewsInfo video = RetrofitHelper.getLminfolistAPI().searchinfolist(signed("key", "春耕")).blockingFirst().getData().get(0);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        NewsUtil.showNewsContent(list, video);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(VodDetailActivity.class.getName(), started.getComponent().getClassName());
        VodDetailActivity a = open(VodDetailActivity.class, started.getIntExtra("send_int", 0));
        show(a, "视频：春耕时节田间忙");
        assertEquals("http://api.newsapp.example:8201/media/spring.mp4", a.mPlayerView.getUrl());
    }

    @Test
    public void likeFavouriteCommentAndShare() throws Exception {
        login();
        VodDetailActivity a = open(VodDetailActivity.class, 8);
        show(a, "视频：古镇夜景");
        tap(a, R.id.news_digg);
        toast(a, "点赞成功");
        tap(a, R.id.news_fav);
        toast(a, "收藏成功");
        assertEquals(1, RetrofitHelper.getActionAPI().getnewsuserinfo(signed("id", 8, "sid", DEMO_SID)).blockingFirst().getData().getFav());
        tap(a, R.id.tv_comment);
        send(a, "夜景真美");
        toast(a, "评论成功，请等待审核");
        tap(a, R.id.news_share);
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/Show/news?infoid=8"));
    }
}
