/*
 * Opens LifeInfoActivity for seeded items 1 and 2 and checks the page's text. Logged in, it then
 * checks the like, favourite, comment and share actions. Each action is confirmed by its toast,
 * and like and comment are also confirmed by reading the record back from the CMS with the app's
 * own API. The comment box is driven by send from NewsDetailActivityTest.
 */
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

import android.content.Intent;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.hanyuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The life-service page (send_int = item id) against the stand-in CMS's subsys/side endpoints. */
@RunWith(RobolectricTestRunner.class)
public class LifeInfoActivityTest {

    @Test
    public void showsTheItem() throws Exception {
        LifeInfoActivity a = open(LifeInfoActivity.class, 1);
        show(a, "城东便民维修点");
        show(a, "0000-1234567");
        show(a, "城东路 12 号");
    }

    @Test
    public void likeFavouriteCommentAndShare() throws Exception {
        login();
        LifeInfoActivity a = open(LifeInfoActivity.class, 2);
        show(a, "滨河开锁服务");
        tap(a, R.id.news_digg);
        toast(a, "点赞成功");
        tap(a, R.id.news_fav);
        toast(a, "收藏成功");
        // Reads item 2's user info with demo's session; a digg of 1 shows the like was stored.
        assertEquals(1, RetrofitHelper.getLminfolistAPI().getsideuserinfo(signed("id", 2, "sid", DEMO_SID)).blockingFirst().getData().getDigg());
        tap(a, R.id.tv_comment);
        send(a, "师傅很准时");
        toast(a, "评论成功，请等待审核");
        // The new comment is expected first in item 2's comment list.
        assertEquals("师傅很准时", RetrofitHelper.getLminfolistAPI().getsidecomment(signed("id", 2)).blockingFirst().getData().get(0).getContent());
        tap(a, R.id.news_share);
        // The started intent wraps the actual send intent in EXTRA_INTENT, as a chooser does.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("滨河开锁服务"));
    }
}
