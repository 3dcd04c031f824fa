/*
 * Runs each column kind through TypeinforActivity, choosing the fragment by the send_fragmenttype
 * extra and its data by send_int. Each test opens one column, waits for a known text, and often
 * clicks it. started() then checks which screen was launched and with which extras. Two tests
 * replace the CMS replies through RxJava assembly hooks, and the hooks are cleared after every
 * test.
 */
package com.smart.hanyuan.fragment;

import static com.smart.hanyuan.activity.Screens.click;
import static com.smart.hanyuan.activity.Screens.offline;
import static com.smart.hanyuan.activity.Screens.reply;
import static com.smart.hanyuan.activity.Screens.show;
import static com.smart.hanyuan.activity.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.hanyuan.Cms;
import com.smart.hanyuan.R;
import com.smart.hanyuan.activity.LifeInfoActivity;
import com.smart.hanyuan.activity.NewsDetailActivity;
import com.smart.hanyuan.activity.TypeinforActivity;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each column kind through TypeinforActivity, against the stand-in CMS's seed. */
@RunWith(RobolectricTestRunner.class)
public class ColumnsTest {
    private TypeinforActivity activity;

    /**
     * The CMS is started once for the whole class, before any test runs.
     */
    @BeforeClass
    public static void startCms() {
        Cms.start();
    }

    /**
     * reply() and offline() install a global RxJava assembly hook. Resetting it after each test
     * stops one test from rewriting or failing the next test's requests.
     */
    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    @Test
    public void newsColumnShowsBannerAndNewsAndOpensOne() throws Exception {
        open("FragmentColNews", 10);
        show(activity, "视频：春耕时节田间忙"); // banner b7
        click(show(activity, "农贸市场完成改造升级"));
        // The clicked news item has id 6, which must reach NewsDetailActivity in send_int.
        assertEquals(6, started(NewsDetailActivity.class).getIntExtra("send_int", 0));
    }

    @Test
    public void subColumnGridOpensASubColumnsNews() throws Exception {
        open("ListvodFragment", 20);
        click(show(activity, "纪录片"));
        // Opening a sub-column starts TypeinforActivity again, this time as a news column for
        // sub-column 22.
        Intent sub = started(TypeinforActivity.class);
        assertEquals("FragmentColNews", sub.getStringExtra("send_fragmenttype"));
        assertEquals(22, sub.getIntExtra("send_int", 0));
    }

    @Test
    public void subjectListOpensASubject() throws Exception {
        open("SubjectListFragment", 0);
        click(show(activity, "防汛进行时"));
        Intent subject = started(TypeinforActivity.class);
        assertEquals("SubjectFragment", subject.getStringExtra("send_fragmenttype"));
        // The clicked subject has id 2, which is the same id subjectShowsItsNews opens directly.
        assertEquals(2, subject.getIntExtra("send_int", 0));
    }

    @Test
    public void subjectShowsItsNews() throws Exception {
        open("SubjectFragment", 2);
        show(activity, "防汛工作部署会召开");
        show(activity, "夏季用电高峰来临 注意安全用电");
    }

    @Test
    public void lifeCategoryListsPostsAndOpensOne() throws Exception {
        open("FragmentLife", 1);
        click(show(activity, "城东便民维修点"));
        assertEquals(1, started(LifeInfoActivity.class).getIntExtra("send_int", 0));
    }

    @Test
    public void homeFragmentTabsAreTheSubColumns() throws Exception {
        open("HomeFragment", 10);
        show(activity, "本地");
        show(activity, "民生");
    }

    @Test
    public void dateNewsListsTheLatest() throws Exception {
        open("DateNewsFragment", 0);
        show(activity, "办理地点、材料和时限一览。"); // the newest item's summary
    }

    @Test
    public void dateNewsStopsLoadingOnAnEmptyOrFailedReply() throws Exception {
        // Every NewsInfoList reply now arrives with an empty data array. With nothing to show, the
        // fragment must still hide its progress view.
        reply(NewsInfoList.class, "{'status':1,'data':[]}");
        open("DateNewsFragment", 0);
        until(activity, () -> activity.findViewById(R.id.circle_progress).getVisibility() == View.GONE);
        // offline() replaces the reply hook, because setOnObservableAssembly keeps one hook; the
        // second screen gets a network error instead.
        offline();
        // A second activity is built, so the check below concerns the failed load only.
        open("DateNewsFragment", 0);
        until(activity, () -> activity.findViewById(R.id.circle_progress).getVisibility() == View.GONE);
    }

    @Test
    public void bianMingEntryOpensItsPage() throws Exception {
        open("BianMingFragment", 0);
        show(activity, "政务服务");
        click(show(activity, "水电缴费"));
        // The entry opens its address as an intent's data, not inside the app.
        assertEquals("http://www.newsapp.example/pay", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void moduleOpensItsColumnByTypeAndStyle() throws Exception {
        open("BianMingFragment", 0);
        click(show(activity, "微视频")); // type 2 (video), style 3
        Intent column = started(TypeinforActivity.class);
        assertEquals("SingleFragment", column.getStringExtra("send_fragmenttype"));
        // A type-2 module with style 3 maps to SingleFragment, with the module's column id 21 in
        // send_int.
        assertEquals(21, column.getIntExtra("send_int", 0));
    }

    @Test
    public void appInfoSharesTheDownloadLink() throws Exception {
        // Passes -1 in send_int.
        open("AppInfoFragment", -1);
        activity.findViewById(R.id.live_share).performClick();
        // The share button starts a chooser, which wraps the actual send intent in EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/Show/downloadapp"));
    }

    /**
     * Every column gets the same three extras: the fragment type, the id and a title equal to the
     * type string.
     */
    private void open(String type, int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TypeinforActivity.class)
                .putExtra("send_fragmenttype", type).putExtra("send_int", id).putExtra("send_title", type);
        activity = Robolectric.buildActivity(TypeinforActivity.class, intent).setup().get();
    }

    /**
     * Each call uses up the next started intent. It asserts the intent targets the given screen
     * and returns it for checks on its extras.
     */
    private Intent started(Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
