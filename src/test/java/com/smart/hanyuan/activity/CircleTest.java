package com.smart.hanyuan.activity;

import static com.smart.hanyuan.activity.Screens.click;
import static com.smart.hanyuan.activity.Screens.login;
import static com.smart.hanyuan.activity.Screens.open;
import static com.smart.hanyuan.activity.Screens.show;
import static com.smart.hanyuan.activity.Screens.signed;
import static com.smart.hanyuan.activity.Screens.toast;
import static com.smart.hanyuan.activity.Screens.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.core.circle.CircleReplyActivity;
import com.smart.core.circle.Smallvideo;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.tools.PreferencesHelper;
import com.smart.hanyuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;

import general.smart.uicompotent.player.NativePlayerView;

/** Circles and tip-offs on the seed: circles 随手拍 (posts 1, 2) and 小视频 (post 3, a video); demo's tip-offs 1 and 2. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {

    /**
     * Hosts only the circle list, inside TypeinforActivity, selected by the send_fragmenttype
     * extra.
     */
    private static Activity circles() {
        return open(TypeinforActivity.class, 0, new Intent().putExtra("send_fragmenttype", "FragmentCircle"));
    }

    /** The row of the post that shows this text. */
    private static View row(Activity screen, String content) throws Exception {
        // The row is taken to be the immediate parent of the text view, so the like button and
        // picture grid are looked up within that parent.
        return (View) show(screen, content).getParent();
    }

    @Test
    public void theCircleTabShowsACircleATypeAndItsPosts() throws Exception {
        // Child 3 of main_bottom is the circle tab; MainActivityTest finds FragmentCircle behind
        // the same index.
        Activity main = open(MainActivity.class, 0);
        ((ViewGroup) main.findViewById(R.id.main_bottom)).getChildAt(3).performClick();
        show(main, "小视频");
        show(main, "雨后的滨河公园");
    }

    @Test
    public void aPostIsLikedItsPictureOpensAndAVideoPlays() throws Exception {
        login();
        Activity screen = circles();
        TextView digg = row(screen, "老街的早市").findViewById(R.id.circle_digg);
        // After one successful like, the count must read 1.
        digg.performClick();
        toast(screen, "点赞成功");
        assertEquals("1", digg.getText().toString());
        ((ViewGroup) row(screen, "老街的早市").findViewById(R.id.circle_grid)).getChildAt(0).performClick();
        // The first grid picture starts a viewer whose send_object extra is the post's image URLs
        // as a string array; this post has exactly one.
        Intent picture = shadowOf(screen).getNextStartedActivity();
        assertArrayEquals(new String[]{"http://api.newsapp.example:8201/img/z2.png"}, picture.getStringArrayExtra("send_object"));
        // Switches to the 小视频 circle, whose seeded post is the video.
        click(show(screen, "小视频"));
        row(screen, "广场舞比赛").findViewById(R.id.circle_vod_img).performClick();
        // Builds Smallvideo from the recorded intent, so the URL it carries reaches a real player
        // view.
        Activity video = Robolectric.buildActivity(Smallvideo.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        NativePlayerView player = video.findViewById(R.id.video_player);
        assertEquals("http://api.newsapp.example:8201/media/dance.mp4", player.getUrl());
        assertTrue(player.isPlaying());
    }

    @Test
    public void aPostsLikeIsTakenBackOnItsOwnPage() throws Exception {
        login();
        Activity screen = circles();
        // Tapping the post text opens the post's own page; the same row lookup must then find
        // circle_digg there.
        show(screen, "雨后的滨河公园").performClick();
        Activity post = Robolectric.buildActivity(CircleReplyActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        TextView digg = row(post, "雨后的滨河公园").findViewById(R.id.circle_digg);
        digg.performClick();
        // The cancel toast and a count of 0 show that the tap withdrew an existing like.
        toast(post, "已取消");
        assertEquals("0", digg.getText().toString());
    }

    @Test
    public void aPicturePostIsPublishedToTheCurrentCircle() throws Exception {
        PreferencesHelper.getInstance().saveUser("", "", "", "", ""); // no saved account for MainActivity to log in with
        login();
        Activity main = open(MainActivity.class, 0);
        ((ViewGroup) main.findViewById(R.id.main_bottom)).getChildAt(3).performClick();
        show(main, "随手拍");
        main.findViewById(R.id.main_right).performClick();
        // The circle-type picker appears asynchronously, so the test waits until an AlertDialog
        // with a list view exists before clicking its first item.
        until(main, () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        AlertDialog type = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(type).clickOnItem(0);
        Activity upload = Robolectric.buildActivity(UploadImgActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((TextView) upload.findViewById(R.id.upload_content)).setText("河边的晚霞");
        upload.findViewById(R.id.upload_pick).performClick();
        // The pick button must ask for content with ACTION_GET_CONTENT; its result is delivered by
        // hand below.
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registers three bytes as the content of the picked URI, so the activity can read an
        // image through its ContentResolver.
        shadowOf(upload.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        upload.findViewById(R.id.upload_send).performClick();
        toast(upload, "发布成功");
        // Reads circle 1's posts back from the CMS; the post just sent is expected at index 0.
        CircleItem.Circle post = RetrofitHelper.getActionAPI().getzoneinfolist(signed("uid", 1, "zoneid", 1)).blockingFirst().getData().get(0);
        assertEquals("河边的晚霞", post.getContent());
        // Only the upload host prefix is asserted; the rest of the stored path is not.
        assertTrue(post.getImgs().get(0).startsWith("http://upload.newsapp.example:8205/files/"));
    }

    @Test
    public void theTipOffsTabListsMyTipOffsAndSendsANewOne() throws Exception {
        login();
        Activity screen = open(TypeinforActivity.class, 0, new Intent().putExtra("send_fragmenttype", "UGCBaoLiaoFragment"));
        // Takes the tip-off's row as the parent of its text, as row does for posts.
        View tipOff = (View) show(screen, "城东路的路灯坏了三天了。").getParent();
        ((ViewGroup) tipOff.findViewById(R.id.myhelp_gridviwe)).getChildAt(0).performClick();
        assertArrayEquals(new String[]{"http://api.newsapp.example:8201/img/bl1.png"}, shadowOf(screen).getNextStartedActivity().getStringArrayExtra("send_object"));
        screen.findViewById(R.id.baoliao_send).performClick();
        // Only the class of the started activity is checked.
        assertEquals(UploadAllActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
