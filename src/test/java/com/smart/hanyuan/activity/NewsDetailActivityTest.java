/*
 * Robolectric tests for NewsDetailActivity, opened with a news id. They cover article rendering,
 * retry after a failed load, likes and favourites, paged comments and replies, related news,
 * sharing and reading aloud. Most tests drive the screen with show, tap, toast and until, then
 * check the server through RetrofitHelper for the demo session. send, comment and comments are the
 * shared helpers for the comment dialog and the stored comments. RxJavaPlugins is reset after
 * every test, so a hook set by offline cannot reach the next one.
 */
package com.smart.hanyuan.activity;

import static com.smart.hanyuan.activity.Screens.DEMO_SID;
import static com.smart.hanyuan.activity.Screens.click;
import static com.smart.hanyuan.activity.Screens.login;
import static com.smart.hanyuan.activity.Screens.open;
import static com.smart.hanyuan.activity.Screens.show;
import static com.smart.hanyuan.activity.Screens.signed;
import static com.smart.hanyuan.activity.Screens.tap;
import static com.smart.hanyuan.activity.Screens.toast;
import static com.smart.hanyuan.activity.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.hanyuan.R;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The article page (send_int = news id) against the stand-in CMS's seed. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    @Test
    public void readsAnArticle() throws Exception {
        NewsDetailActivity a = open(NewsDetailActivity.class, 1);
        show(a, "县城新建滨河公园开园");
        show(a, "县融媒体中心");
        WebView body = a.findViewById(R.id.wv_content);
        // The body is loaded as HTML data with a base URL, and the check looks for a phrase from
        // the article text in it.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("公园设有步道"));
        // The WebViewClient must claim outside links and hand them to an external viewer, which
        // shows up as the next started intent with that URL.
        assertTrue(shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, "http://outside.example/"));
        assertEquals("http://outside.example/", shadowOf(a).getNextStartedActivity().getDataString());
        // The expected comment count comes from the detail API for article 1, so the label is
        // compared with live data.
        int count = RetrofitHelper.getActionAPI().getnewsdetail(signed("id", 1)).blockingFirst().getData().getComment();
        assertEquals(count + "", a.mTvCommentCount.getText().toString());
    }

    @Test
    public void failedLoadShowsRetryAndRetryLoads() throws Exception {
        // Going offline makes the first load fail and show the retry view. Resetting RxJava before
        // the click lets the retry reach the server, and the state view must then hide.
        Screens.offline();
        NewsDetailActivity a = open(NewsDetailActivity.class, 1);
        View retry = show(a, "点击重试");
        RxJavaPlugins.reset();
        click(retry);
        show(a, "县城新建滨河公园开园");
        until(a, () -> a.stateView.getVisibility() == View.GONE);
    }

    @Test
    public void likeAndFavouriteWhenLoggedIn() throws Exception {
        login();
        NewsDetailActivity a = open(NewsDetailActivity.class, 2);
        show(a, "城区新增三条公交线路");
        tap(a, R.id.news_digg);
        toast(a, "点赞成功");
        tap(a, R.id.news_fav);
        toast(a, "收藏成功");
        // Both buttons must end selected, and the server must report digg and fav of 1 for article
        // 2 and the demo session.
        assertTrue(a.news_digg.isSelected() && a.news_fav.isSelected());
        com.smart.core.cmsdata.model.v1_2.Digginfo.Digg stored = RetrofitHelper.getActionAPI()
                .getnewsuserinfo(signed("id", 2, "sid", DEMO_SID)).blockingFirst().getData();
        assertEquals(1, stored.getDigg());
        assertEquals(1, stored.getFav());
    }

    @Test
    public void likeWhenLoggedOutOpensLogin() throws Exception {
        NewsDetailActivity a = open(NewsDetailActivity.class, 2);
        tap(a, R.id.news_digg);
        // A logged-out like starts the login screen instead of sending the like.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void commentsComeFiveAPage() throws Exception {
        // Six comments, 第0条 to 第5条, are posted to article 4 before it opens. With five comments a
        // page and the newest first, 第5条 is on page one and 第0条 arrives only with page two.
        for (int i = 0; i < 6; i++) {
            RetrofitHelper.getLminfolistAPI().commentnews(signed("id", 4, "sid", DEMO_SID, "content", "第" + i + "条")).blockingFirst();
        }
        NewsDetailActivity a = open(NewsDetailActivity.class, 4);
        show(a, "第5条");
        show(a, "第0条"); // the second page, asked for when the list's end shows
    }

    @Test
    public void postsACommentThroughTheDialog() throws Exception {
        login();
        NewsDetailActivity a = open(NewsDetailActivity.class, 5);
        show(a, "夏季用电高峰来临");
        // tv_comment opens the dialog that send fills. comment then finds the posted text in the
        // server's list for article 5.
        tap(a, R.id.tv_comment);
        send(a, "注意防暑");
        toast(a, "评论成功，请等待审核");
        comment(5, "注意防暑");
    }

    @Test
    public void closedArticleRefusesComments() throws Exception {
        // Article 10 is opened without a login, and its comment entry answers with a toast instead
        // of opening a dialog.
        NewsDetailActivity a = open(NewsDetailActivity.class, 10);
        show(a, "关于端午节放假安排的通知");
        tap(a, R.id.tv_comment);
        toast(a, "文章已关闭评论");
    }

    @Test
    public void likesAComment() throws Exception {
        login();
        NewsDetailActivity a = open(NewsDetailActivity.class, 1);
        // One parent up from the comment text is the row that holds that comment's like and delete
        // views.
        View row = (View) show(a, "希望多建几个停车场。").getParent();
        row.findViewById(R.id.tv_like_count).performClick();
        toast(a, "点赞成功");
        // getIsdigg of 1 on the stored comment confirms the like for the demo session.
        assertEquals(1, comment(1, "希望多建几个停车场。").getIsdigg());
    }

    @Test
    public void deletesOwnComment() throws Exception {
        login();
        // Posting through the API first makes the comment belong to the demo user, so its row
        // offers delete.
        RetrofitHelper.getLminfolistAPI().commentnews(signed("id", 6, "sid", DEMO_SID, "content", "写错了")).blockingFirst();
        NewsDetailActivity a = open(NewsDetailActivity.class, 6);
        View row = (View) show(a, "写错了").getParent();
        row.findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        toast(a, "删除成功");
        // After the dialog's confirm button deletes the comment, article 6 must have no comments
        // left on the server.
        assertTrue(comments(6).isEmpty());
    }

    @Test
    public void repliesToAComment() throws Exception {
        login();
        NewsDetailActivity a = open(NewsDetailActivity.class, 2);
        // Tapping a comment's text opens the reply dialog, which send fills the same way as the
        // comment box.
        show(a, "终于通公交了！").performClick();
        send(a, "是啊");
        toast(a, "回复成功");
        assertEquals("是啊", comment(2, "终于通公交了！").getReplycontent());
    }

    @Test
    public void relatedNewsTapMarksItReadAndOpensIt() throws Exception {
        NewsDetailActivity a = open(NewsDetailActivity.class, 1);
        click(show(a, "城区新增三条公交线路"));
        // Tapping related article 2 must record it in the local read-history database and open it.
        assertTrue(DBHelper.getInstance().hasNews(2));
        assertEquals(2, shadowOf(a).getNextStartedActivity().getIntExtra("send_int", 0));
    }

    @Test
    public void sharesTitleAndLinkThroughTheChooser() throws Exception {
        NewsDetailActivity a = open(NewsDetailActivity.class, 1);
        show(a, "县城新建滨河公园开园");
        tap(a, R.id.news_share);
        // Sharing goes through a chooser whose wrapped EXTRA_INTENT is the ACTION_SEND. Its text
        // must end with the share path for article 1.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/Show/news?infoid=1"));
    }

    @Test
    public void readsTheArticleAloudWhenAsked() throws Exception {
        // A send_int_string of true asks the screen to read the article aloud. The test waits for
        // the listener's playback-finished log entry, then checks that the synthesizer was given
        // the body text.
        NewsDetailActivity a = open(NewsDetailActivity.class, 1, new Intent().putExtra("send_int_string", true));
        until(a, () -> ShadowLog.getLogsForTag("UiMessageListener").stream().anyMatch(l -> l.msg.equals("播放结束 0")));
        assertTrue(ShadowLog.getLogsForTag("SpeechSynthesizer").stream().anyMatch(l -> l.msg.contains("公园设有步道")));
    }

    /** Types text in the open comment box and sends it. */
    static void send(Activity a, String text) throws Exception {
        // The dialog must be both present and showing, because the latest dialog could be one that
        // closed earlier.
        until(a, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.et_content)).setText(text);
        box.findViewById(R.id.tv_send).performClick();
    }

    /** The comment with this text on the first page of the article's comments. */
    static CommentList.Comment comment(int newsId, String content) {
        // Matches on exact content and returns the first hit. Only the first page that comments
        // returns is searched.
        for (CommentList.Comment c : comments(newsId)) {
            if (c.getContent().equals(content)) {
                return c;
            }
        }
        // A missing comment fails the test with its text in the message instead of returning null.
        throw new AssertionError("no comment " + content);
    }

    static List<CommentList.Comment> comments(int newsId) {
        // The request is signed with the demo session, so per-user fields such as getIsdigg
        // reflect that account.
        return RetrofitHelper.getLminfolistAPI().getnewscomment(signed("id", newsId, "sid", DEMO_SID)).blockingFirst().getData();
    }
}
