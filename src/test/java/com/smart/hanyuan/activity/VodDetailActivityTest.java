/*
 * Tests the video detail screen in two ways. A video item found through the search API must route
 * through NewsUtil.showNewsContent to VodDetailActivity, which then plays its media URL. A
 * logged-in user must be able to like, then delete, a comment they posted on item 9. Requests go
 * through RetrofitHelper, and blockingFirst waits for each reply before a screen opens.
 */
package com.smart.hanyuan.activity;

import static com.smart.hanyuan.activity.NewsDetailActivityTest.comment;
import static com.smart.hanyuan.activity.NewsDetailActivityTest.comments;
import static com.smart.hanyuan.activity.Screens.DEMO_SID;
import static com.smart.hanyuan.activity.Screens.login;
import static com.smart.hanyuan.activity.Screens.open;
import static com.smart.hanyuan.activity.Screens.show;
import static com.smart.hanyuan.activity.Screens.signed;
import static com.smart.hanyuan.activity.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.tools.NewsUtil;
import com.smart.hanyuan.Cms;
import com.smart.hanyuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The video page, opened from a list item of the video type. */
@RunWith(RobolectricTestRunner.class)
public class VodDetailActivityTest {

    @Test
    public void videoItemOpensThePlayerPage() throws Exception {
        Cms.start();
        // Takes the first search result for the keyword; the test relies on that item being of the
        // video type.
        NewsInfoList.NewsInfo video = RetrofitHelper.getLminfolistAPI().searchinfolist(signed("key", "春耕")).blockingFirst().getData().get(0);
        // A bare Activity is the launching context, so its shadow records the intent that
        // showNewsContent starts.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        NewsUtil.showNewsContent(list, video);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(VodDetailActivity.class.getName(), started.getComponent().getClassName());
        // Opens the player with the id carried in the started intent's send_int extra.
        VodDetailActivity a = open(VodDetailActivity.class, started.getIntExtra("send_int", 0));
        show(a, "视频：春耕时节田间忙");
        assertEquals("http://api.newsapp.example:8201/media/spring.mp4", a.mPlayerView.getUrl());
    }

    @Test
    public void commentRowLikesAndDeletesOwnComment() throws Exception {
        login();
        // Posting with the session that login() set makes this the user's own comment. It is
        // posted before the page opens, so the page's list already holds it.
        RetrofitHelper.getLminfolistAPI().commentnews(signed("id", 9, "sid", DEMO_SID, "content", "拍得真好")).blockingFirst();
        VodDetailActivity a = open(VodDetailActivity.class, 9);
        // The parent row holds the like and delete views that belong to this comment.
        View row = (View) show(a, "拍得真好").getParent();
        row.findViewById(R.id.tv_like_count).performClick();
        toast(a, "点赞成功");
        // Reads the stored comment back through NewsDetailActivityTest.comment, so the like is
        // checked where it is kept, not only through the toast.
        assertEquals(1, comment(9, "拍得真好").getIsdigg());
        row.findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The deletion runs only after the dialog's positive button is pressed; afterwards no
        // comments remain for item 9.
        toast(a, "删除成功");
        assertTrue(comments(9).isEmpty());
    }
}
