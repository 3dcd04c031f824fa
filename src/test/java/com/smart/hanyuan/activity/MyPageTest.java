/*
 * Robolectric tests for the personal page fragment and the screens its entries start. Results are
 * checked through the intents the page starts, the toasts and dialogs it shows, and the data the
 * server returns afterwards. myPage hosts MyFragment in a bare FragmentActivity. loginAs makes an
 * account current by fetching its info with a session id. The @Before hook re-enables ButterKnife
 * clicks. Several tests prepare state before driving the UI: they favourite articles through the
 * API or write a QR image or cache file. They then read the results back through RetrofitHelper or
 * a plain HTTP call.
 */
package com.smart.hanyuan.activity;

import static com.smart.hanyuan.activity.Screens.DEMO_SID;
import static com.smart.hanyuan.activity.Screens.click;
import static com.smart.hanyuan.activity.Screens.find;
import static com.smart.hanyuan.activity.Screens.login;
import static com.smart.hanyuan.activity.Screens.open;
import static com.smart.hanyuan.activity.Screens.show;
import static com.smart.hanyuan.activity.Screens.signed;
import static com.smart.hanyuan.activity.Screens.toast;
import static com.smart.hanyuan.activity.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.cmsdata.model.v1_2.PublishUser;
import com.smart.core.creditshop.CreditActivity;
import com.smart.core.myhelp.MyFollowHelpActivity;
import com.smart.core.myhelp.MyHelpActivity;
import com.smart.core.myhelp.MyUploadHelpActivity;
import com.smart.core.sign.UserSignActivity;
import com.smart.core.zxing.android.CaptureActivity;
import com.smart.core.zxing.bean.ZxingConfig;
import com.smart.hanyuan.Cms;
import com.smart.hanyuan.R;
import com.smart.hanyuan.app.MyApplication;
import com.smart.hanyuan.app.SmartContent;
import com.smart.hanyuan.fragment.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The "my" page (MyFragment) and the screens its entries open, against the stand-in CMS. */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {
    /**
     * Session ids of the two seeded non-demo accounts, used with loginAs and in signed request
     * parameters.
     */
    static final String LILY_SID = "sid-lily-0002", ZHAO_SID = "sid-zhao-0003";

    /** The page in a host activity; returns the host. */
    static FragmentActivity myPage() {
        // The server is started first so that requests the page makes once it is attached can be
        // answered.
        Cms.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be found through the
        // host as soon as this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commitNow();
        return host;
    }

    static void loginAs(String sid) {
        Cms.start();
        User.UserInfo user = RetrofitHelper.LoginAPI().getInfo(signed("sid", sid)).blockingFirst().getData();
        // The fetched info is given the session id before it becomes the current user, so the
        // app's later requests carry this account's session.
        user.setSid(sid);
        MyApplication.getInstance().setCurrentUser(user);
    }

    /** ButterKnife's click debounce is a static flag, reset by a posted task that a finished test may never run. */
    @Before
    public void clickable() throws Exception {
        // Reflection reaches the private static flag. null is the receiver because the field is
        // static, and setting it to true makes each test's first performClick count.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    static String started(Activity a) {
        // Takes the next started intent off the queue, so each call consumes one. If nothing was
        // started, the null intent makes this throw.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedOutEntriesOpenLogin() throws Exception {
        FragmentActivity host = myPage();
        show(host, "请登录");
        // Every entry, the avatar included, must send a logged-out user to the login screen.
        // started consumes each intent before the next click.
        for (int id : new int[]{R.id.publish_total, R.id.my_collect, R.id.my_history, R.id.my_sign, R.id.my_credit,
                R.id.my_uploadhelp, R.id.my_followhelp, R.id.my_baoliao, R.id.my_user_head_image}) {
            host.findViewById(id).performClick();
            assertEquals(UserLoginActivity.class.getName(), started(host));
        }
    }

    @Test
    public void loggedInHeaderCountsAndEntries() throws Exception {
        login();
        // The expected follow and point counts come from the server for the demo session, not from
        // constants.
        PublishUser.PublishUserinfo me = RetrofitHelper.getActionAPI().getmyuserinfo(signed("sid", DEMO_SID)).blockingFirst().getData();
        FragmentActivity host = myPage();
        TextView follows = host.findViewById(R.id.publish_total), points = host.findViewById(R.id.publish_points);
        // The code waits only for the follows text and then expects points to have been filled by
        // the same load.
        until(host, () -> follows.getText().toString().equals("" + me.getFollows()));
        assertEquals("" + me.getIntegral(), points.getText().toString());
        host.findViewById(R.id.my_zan).performClick();
        Intent zan = shadowOf(host).getNextStartedActivity();
        // Class name and send_int are joined into one string so that a mismatch shows both. The
        // like entry must pass 2, and -1 is the default when the extra is missing.
        assertEquals(MyCollectActivity.class.getName() + " 2", zan.getComponent().getClassName() + " " + zan.getIntExtra("send_int", -1));
        host.findViewById(R.id.my_user_head_image).performClick();
        assertEquals(PersionalActivity.class.getName(), started(host));
        host.findViewById(R.id.my_help).performClick();
        assertEquals(MyHelpActivity.class.getName(), started(host));
        host.findViewById(R.id.my_volunteer).performClick();
        assertEquals(VolunteerInfoActivity.class.getName(), started(host));
        host.findViewById(R.id.my_about).performClick();
        // The about entry is checked only by its fragment-type extra, not by the component it
        // starts.
        assertEquals("AppInfoFragment", shadowOf(host).getNextStartedActivity().getStringExtra("send_fragmenttype"));
        host.findViewById(R.id.my_shake).performClick();
        // The shake entry starts no screen and only shows a toast.
        toast(host, "敬请期待");
        host.findViewById(R.id.my_secret).performClick();
        // The privacy entry opens an AlertDialog. The code waits until it is showing, then reads
        // the title through the shadow.
        until(host, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("用户协议与隐私政策", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void favouritesListDeletesSelectedThenAll() throws Exception {
        loginAs(LILY_SID);
        // Articles 3 and 5 are favourited with type 1 directly through the API, so the list opens
        // with both of them.
        for (int id : new int[]{3, 5}) {
            RetrofitHelper.getLminfolistAPI().favoritenews(signed("sid", LILY_SID, "id", id, "type", 1)).blockingFirst();
        }
        // Argument 0 selects the favourites list. The comments test opens the same activity with
        // 1, and the page's like entry passes 2.
        MyCollectActivity a = open(MyCollectActivity.class, 0);
        View list = a.findViewById(R.id.recycle);
        show(a, "夏季用电高峰来临");
        // Tapping title_right before the row makes the row tap a selection for delete_more instead
        // of opening the article.
        a.findViewById(R.id.title_right).performClick();
        click(show(a, "全县中小学秋季开学"));
        a.findViewById(R.id.delete_more).performClick();
        toast(a, "删除成功");
        // find returns null when no child of the list shows the text. The selected article must be
        // gone while the other one stays.
        until(a, () -> find(list, "全县中小学秋季开学") == null && find(list, "夏季用电高峰来临") != null);
        a.findViewById(R.id.delete_all).performClick();
        until(a, () -> find(list, "夏季用电高峰来临") == null);
        // After delete_all the server's favourite list for this account must also be empty, not
        // just the screen.
        assertTrue(RetrofitHelper.UpdateuserAPI().getmylist(signed("sid", LILY_SID, "type", "favorite")).blockingFirst().getData().isEmpty());
    }

    @Test
    public void commentsListShowsWhatTheUserSaid() throws Exception {
        loginAs(LILY_SID);
        MyCollectActivity a = open(MyCollectActivity.class, 1);
        show(a, "我的评论");
        show(a, "终于通公交了！");
    }

    @Test
    public void dailySignInEarnsPoints() throws Exception {
        loginAs(ZHAO_SID);
        UserSignActivity a = open(UserSignActivity.class, 0);
        // This account starts with a streak of 0. After signing in the streak reads 1 and the
        // button is disabled, so it can't be pressed again.
        show(a, "已连续签到 0 天");
        a.findViewById(R.id.sign_now).performClick();
        toast(a, "签到成功 积分 +5");
        show(a, "已连续签到 1 天");
        assertFalse(a.findViewById(R.id.sign_now).isEnabled());
    }

    @Test
    public void creditShowsPointsAndRecords() throws Exception {
        login();
        // The header text is compared with the points the credit API reports. The record line
        // checks a registration entry worth 20.
        int points = RetrofitHelper.getCreditAPI().getcreditlist(signed("sid", DEMO_SID)).blockingFirst().getData().getIntegral();
        CreditActivity a = open(CreditActivity.class, 0);
        show(a, "我的积分：" + points);
        show(a, "注册  +20");
    }

    @Test
    public void helpListsAllMineAndFollowed() throws Exception {
        login();
        MyHelpActivity all = open(MyHelpActivity.class, 0);
        // The all-help list shows posts from both seeded posters. The mine list and the followed
        // list must each leave out the other poster; find searches the whole decor view for this.
        show(all, "莉莉");
        show(all, "老赵");
        MyUploadHelpActivity mine = open(MyUploadHelpActivity.class, 0);
        show(mine, "白色小狗");
        assertNull(find(mine.getWindow().getDecorView(), "莉莉"));
        MyFollowHelpActivity followed = open(MyFollowHelpActivity.class, 0);
        show(followed, "五年级课本");
        assertNull(find(followed.getWindow().getDecorView(), "老赵"));
    }

    @Test
    public void volunteerNewsOpensTheArticle() throws Exception {
        VolunteerInfoActivity a = open(VolunteerInfoActivity.class, 0);
        View row = show(a, "社区食堂让老人吃上热乎饭");
        ListView list = a.findViewById(R.id.list_view);
        // performItemClick goes through the list's item-click listener with the row's real
        // position. The started article id must then be 4.
        list.performItemClick(row, list.getPositionForView(row), 0);
        assertEquals(4, shadowOf(a).getNextStartedActivity().getIntExtra("send_int", 0));
    }

    @Test
    public void personalInfoAndLogout() throws Exception {
        loginAs(LILY_SID);
        PersionalActivity a = open(PersionalActivity.class, 0);
        show(a, "莉莉");
        show(a, "lily@newsapp.example");
        a.findViewById(R.id.persional_logout).performClick();
        // Logout must clear the application's current user and finish the screen.
        assertNull(MyApplication.getInstance().getCurrentUser());
        assertTrue(a.isFinishing());
    }

    @Test
    public void tipOffUploadsTextAndPicture() throws Exception {
        login();
        UploadAllActivity a = open(UploadAllActivity.class, 0);
        AccountTest.type(a, R.id.upload_content, "桥下积水很深");
        a.findViewById(R.id.upload_pick).performClick();
        // The pick button starts an activity for result. The test feeds that request back with a
        // file Uri, as a picker would answer.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        File picture = File.createTempFile("tipoff", ".jpg");
        // The file holds only three bytes. The test checks that a picture is uploaded and listed,
        // not what the image is.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The counter confirms that one picture was accepted before the form is sent.
        show(a, "已选1张");
        a.findViewById(R.id.upload_send).performClick();
        toast(a, "提交成功");
        // The list is fetched with a plain OkHttp call. Its body must contain the submitted text
        // and a /files/ path for the uploaded picture.
        String tipOffs = new OkHttpClient().newCall(new Request.Builder()
                .url("http://mmp.newsapp.example:9090/baoliao/getmylist?sid=" + DEMO_SID).build()).execute().body().string();
        assertTrue(tipOffs, tipOffs.contains("桥下积水很深") && tipOffs.contains("/files/"));
    }

    /**
     * Native graphics mode gives real bitmap pixels, so the saved QR image can be decoded during
     * the test.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanOpensTheScannedAddress() throws Exception {
        String url = "http://www.newsapp.example/show/1";
        // The code encodes the address as a 240 by 240 QR matrix. Each pixel is drawn black for a
        // set module and white otherwise, and the image is saved as a PNG. Its path goes into the
        // camera.picture system property, which the capture screen reads.
        BitMatrix code = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                image.setRGB(x, y, code.get(x, y) ? 0 : 0xffffff);
            }
        }
        File picture = File.createTempFile("qrcode", ".png");
        ImageIO.write(image, "png", picture);
        System.setProperty("camera.picture", picture.getPath());

        FragmentActivity host = myPage();
        host.findViewById(R.id.my_sao).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(host).getNextStartedActivityForResult();
        // The scan request must enable shake in the ZxingConfig it passes.
        assertTrue(((ZxingConfig) scan.intent.getSerializableExtra("zxingConfig")).isShake());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // The capture screen finishes by itself once it has decoded the picture. Its result intent
        // carries the text under CODED_CONTENT.
        until(capture, capture::isFinishing);
        Intent result = shadowOf(capture).getResultIntent();
        assertEquals(url, result.getStringExtra(CaptureActivity.CODED_CONTENT));
        // When that result is fed back to the host, the host must start an ACTION_VIEW for the
        // scanned address.
        shadowOf(host).receiveResult(scan.intent, Activity.RESULT_OK, result);
        Intent view = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " " + url, view.getAction() + " " + view.getDataString());
    }

    @Test
    public void cleanCacheEmptiesIt() throws Exception {
        FragmentActivity host = myPage();
        File junk = new File(SmartContent.APP_CACHE_PATH, "junk.bin");
        junk.getParentFile().mkdirs();
        // 2 MiB of zeros make the cache non-empty. Write permission is granted before the click,
        // so cleaning goes ahead without a permission prompt.
        Files.write(junk.toPath(), new byte[2 * 1024 * 1024]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.findViewById(R.id.my_clean_cache).performClick();
        toast(host, "清理完成");
        assertFalse(junk.exists());
        // After cleaning, the file must be gone and the size label must read 0M.
        show(host, "缓存大小(0M)");
    }

    @Test
    public void checkUpdateOffersTheNewVersion() throws Exception {
        FragmentActivity host = myPage();
        host.findViewById(R.id.my_update).performClick();
        // The update check shows an AlertDialog whose title names version 1.1.
        until(host, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The download intent appears only after the main looper runs what the positive button
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://www.newsapp.example/download/app.apk", shadowOf(host).getNextStartedActivity().getDataString());
    }
}
