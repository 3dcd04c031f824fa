/*
 * Robolectric tests for publisher pages, fans lists, user pages and follow lists. Most are shown
 * through TypeinforActivity with the fragment named in send_fragmenttype, and two fragments are
 * hosted directly in a bare FragmentActivity. screen builds the intent with an id and a list type
 * in send_int_string. started checks the fragment type and id of the next screen that a tap opens.
 * followTwice checks that the follow button flips and ends where it began. RxJavaPlugins is reset
 * after each test, so the offline hook in one test cannot reach the next.
 */
package com.smart.hanyuan.activity;

import static com.smart.hanyuan.activity.Screens.click;
import static com.smart.hanyuan.activity.Screens.login;
import static com.smart.hanyuan.activity.Screens.open;
import static com.smart.hanyuan.activity.Screens.offline;
import static com.smart.hanyuan.activity.Screens.reply;
import static com.smart.hanyuan.activity.Screens.show;
import static com.smart.hanyuan.activity.Screens.tap;
import static com.smart.hanyuan.activity.Screens.toast;
import static com.smart.hanyuan.activity.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.smart.core.cmsdata.model.v1_2.CareClasslist;
import com.smart.hanyuan.Cms;
import com.smart.hanyuan.R;
import com.smart.hanyuan.fragment.AllCareFragment;
import com.smart.hanyuan.fragment.PublishListFragment;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Publishers and follows on the seed: demo follows publisher 1 and users lily (2) and zhao (3); publisher 2 has no fans. */
@RunWith(RobolectricTestRunner.class)
public class PublishersTest {

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    private static Activity screen(String fragment, int id, int type) {
        // The id goes through open and the list type goes in send_int_string. FansFragment is
        // opened below with each of the types 0, 1 and 2.
        return open(TypeinforActivity.class, id, new Intent().putExtra("send_fragmenttype", fragment).putExtra("send_int_string", type));
    }

    private static FragmentActivity host(Fragment fragment) {
        // The server is started before the fragment is added, as in MyPageTest.myPage.
        Cms.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    private static Intent started(Activity from, String fragment, int id) {
        // Consumes the next started intent and checks both extras. The intent is returned so
        // callers can check further extras.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(fragment, next.getStringExtra("send_fragmenttype"));
        assertEquals(id, next.getIntExtra("send_int", 0));
        return next;
    }

    /** Taps the follow button twice: it flips to the other state and back. */
    private static void followTwice(Activity screen, String now, String other) throws Exception {
        TextView care = screen.findViewById(R.id.publish_care);
        // Each click waits for the label to change first, so a click that goes unanswered cannot
        // pass unnoticed.
        until(screen, () -> care.getText().toString().equals(now));
        care.performClick();
        until(screen, () -> care.getText().toString().equals(other));
        care.performClick();
        until(screen, () -> care.getText().toString().equals(now));
    }

    @Test
    public void aClassListsItsPublishersAndOpensOne() throws Exception {
        FragmentActivity host = host(PublishListFragment.newInstance(2, false));
        // Tapping a listed publisher must open its page, PublishinfoFragment, with id 2.
        click(show(host, "县人民政府"));
        started(host, "PublishinfoFragment", 2);
    }

    @Test
    public void aPublisherPageShowsItsNewsFollowsAndLeadsToItsFans() throws Exception {
        login();
        Activity page = screen("PublishinfoFragment", 2, 1);
        show(page, "认证：政务信息公开");
        show(page, "身份证办理指南");
        page.findViewById(R.id.publish_fan).performClick();
        // The fans entry must pass id 2 and type 0. The default of 1 makes a missing extra fail.
        assertEquals(0, started(page, "FansFragment", 2).getIntExtra("send_int_string", 1));
        followTwice(page, "关注", "已关注"); // last: it idles, so the debounced clicks are enabled again
    }

    @Test
    public void aFansListOpensAUsersPage() throws Exception {
        Activity fans = screen("FansFragment", 1, 0);
        click(show(fans, "老赵"));
        // A fan's row opens that user's page with id 3.
        started(fans, "FansInfoFragment", 3);
    }

    @Test
    public void aUsersPageFollowsAndTakesAMessage() throws Exception {
        login();
        Activity user = screen("FansInfoFragment", 3, 0);
        // The fans count confirms the user page has loaded before following.
        show(user, "粉丝 1");
        // The button starts in the followed state because the demo account follows user 3 in the
        // seed.
        followTwice(user, "已关注", "关注");
        user.findViewById(R.id.publish_msg).performClick();
        // Reuses MessagesTest.reply to fill and send the message dialog, here with an empty body.
        MessagesTest.reply(user, "你好", "");
    }

    @Test
    public void aMessageToAUserNeedsALogin() throws Exception {
        Activity user = screen("FansInfoFragment", 3, 0);
        show(user, "粉丝 1");
        // Logged out, the message entry must show a toast and start the login screen.
        tap(user, R.id.publish_msg);
        toast(user, "登录后才能发私信");
        assertEquals(UserLoginActivity.class.getName(), shadowOf(user).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pagesWhoseLoadFailedStopLoadingAndStillLeadOn() throws Exception {
        login();
        offline();
        // With the network cut, each of the three list types must still hide its progress circle.
        for (int type = 0; type < 3; type++) {
            Activity fans = screen("FansFragment", 1, type);
            until(fans, () -> fans.findViewById(R.id.circle_progress).getVisibility() == View.GONE);
        }
        Activity page = screen("PublishinfoFragment", 2, 1);
        // The follow tap fails offline, yet the fans entry must still open FansFragment for
        // publisher 2.
        tap(page, R.id.publish_care);
        tap(page, R.id.publish_fans);
        started(page, "FansFragment", 2);
    }

    @Test
    public void theMorePopupJumpsToTheCircleTabOfMyFollows() throws Exception {
        login();
        FragmentActivity host = host(AllCareFragment.newInstance(false));
        show(host, "县融媒体中心");
        host.findViewById(R.id.button_more_columns).performClick();
        GridView more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.more_gridviwe);
        // Item position 2 in the popup grid must move the pager to its third tab, where followed
        // users appear.
        more.performItemClick(null, 2, 2);
        show(host, "莉莉");
        assertEquals(2, ((ViewPager) host.findViewById(R.id.view_pager)).getCurrentItem());
        // A reload that finds no classes empties the tabs.
        reply(CareClasslist.class, "{'status':1}");
        // Making the first fragment visible again triggers the reload, after which the pager
        // adapter must have no pages.
        host.getSupportFragmentManager().getFragments().get(0).setUserVisibleHint(true);
        until(host, () -> ((ViewPager) host.findViewById(R.id.view_pager)).getAdapter().getCount() == 0);
    }

    @Test
    public void myFollowsOpenAUsersPage() throws Exception {
        login();
        // The my-follows list uses id 0 and type 0. Tapping a followed user opens FansInfoFragment
        // with id 3.
        Activity mine = screen("UserCareListFragment", 0, 0);
        show(mine, "莉莉");
        click(show(mine, "老赵"));
        started(mine, "FansInfoFragment", 3);
    }
}
