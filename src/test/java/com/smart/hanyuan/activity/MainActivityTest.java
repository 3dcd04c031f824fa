package com.smart.hanyuan.activity;

import static com.smart.hanyuan.activity.Screens.DEMO_SID;
import static com.smart.hanyuan.activity.Screens.find;
import static com.smart.hanyuan.activity.Screens.login;
import static com.smart.hanyuan.activity.Screens.toast;
import static com.smart.hanyuan.activity.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.core.circle.FragmentCircle;
import com.smart.core.tools.PreferencesHelper;
import com.smart.hanyuan.Cms;
import com.smart.hanyuan.R;
import com.smart.hanyuan.app.MyApplication;
import com.smart.hanyuan.fragment.MyColFragment;
import com.smart.hanyuan.fragment.MyFragment;
import com.smart.hanyuan.fragment.NewslistFragment;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The main screen against the stand-in CMS: tabs, search and its history, auto-login, privacy notice, publishing. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The same PreferencesHelper singleton the activity reads, so values set here are what it
     * sees.
     */
    private final PreferencesHelper prefs = PreferencesHelper.getInstance();

    @Before
    public void setUp() {
        Cms.start();
        // Blank credentials keep MainActivity from logging in by itself.
        prefs.saveUser("", "", "", "", "");
        // Not a first open, so the privacy notice stays away except where a test asks for it.
        prefs.setIsFirstOpen(false);
        prefs.saveSearch(new ArrayList<>());
    }

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The page of main_fl on show. */
    private static Fragment shown(MainActivity a) {
        // Several fragments can be added at once; the page on show is the added, unhidden one in
        // the main_fl container, or null if there is none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && !f.isHidden() && f.getId() == R.id.main_fl) return f;
        }
        return null;
    }

    private static void tab(MainActivity a, int i) {
        ((ViewGroup) a.findViewById(R.id.main_bottom)).getChildAt(i).performClick();
    }

    @Test
    public void tabsAndTheTurnBroadcastSwitchPages() throws Exception {
        MainActivity a = main();
        until(a, () -> shown(a) instanceof MyColFragment);
        tab(a, 4);
        until(a, () -> shown(a) instanceof MyFragment);
        // send_int 3 in this broadcast turns to the circle page, selecting tab 3 and showing
        // main_right.
        a.sendBroadcast(new Intent("com.smatrt.hanyuan.bc.homepage_turn_on").putExtra("send_int", 3));
        until(a, () -> shown(a) instanceof FragmentCircle);
        assertTrue(((ViewGroup) a.findViewById(R.id.main_bottom)).getChildAt(3).isSelected());
        assertEquals(View.VISIBLE, a.findViewById(R.id.main_right).getVisibility());
    }

    @Test
    public void searchesATypedWordAndKeepsTheHistory() throws Exception {
        prefs.saveSearch(Arrays.asList("a", "b", "c", "d", "e"));
        MainActivity a = main();
        RecyclerView history = a.findViewById(R.id.rv_recommend_bar_history);
        // Five saved searches show as 4 rows until the arrow expands the list to all 5.
        assertEquals(4, history.getAdapter().getItemCount());
        a.findViewById(R.id.iv_arrow).performClick();
        assertEquals(5, history.getAdapter().getItemCount());

        a.findViewById(R.id.top_search).requestFocus();
        ((EditText) a.findViewById(R.id.top_search)).setText("公园");
        a.findViewById(R.id.mian_search).performClick();
        until(a, () -> shown(a) instanceof NewslistFragment && find(shown(a).getView(), "县城新建滨河公园开园") != null);
        assertNull(find(shown(a).getView(), "城区新增三条公交线路"));
        // The new term goes in front of the older five, giving six entries.
        assertEquals(Arrays.asList("公园", "a", "b", "c", "d", "e"), prefs.getSearch());

        a.findViewById(R.id.mian_back).performClick();
        a.findViewById(R.id.iv_delete).performClick();
        // A view holder exists only after layout, hence the wait before the first row's delete
        // button is clicked.
        until(a, () -> history.findViewHolderForAdapterPosition(0) != null);
        history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_item_delete).performClick();
        // Deleting the first row removes 公园 and leaves the original five.
        assertEquals(Arrays.asList("a", "b", "c", "d", "e"), prefs.getSearch());
    }

    @Test
    public void aFailedSearchStopsLoading() throws Exception {
        MainActivity a = main();
        // Goes offline only after the activity is up; the search that follows must still end with
        // its progress view gone.
        Screens.offline();
        ((EditText) a.findViewById(R.id.top_search)).setText("公园");
        a.findViewById(R.id.mian_search).performClick();
        until(a, () -> shown(a) instanceof NewslistFragment && shown(a).getView().findViewById(R.id.circle_progress).getVisibility() == View.GONE);
    }

    @Test
    public void logsInWithTheSavedAccount() throws Exception {
        // Only name and password are saved; the session id checked below comes from the login.
        prefs.saveUser("demo", "demo123", "", "", "");
        MainActivity a = main();
        until(a, () -> MyApplication.getInstance().getCurrentUser() != null);
        assertEquals(DEMO_SID, MyApplication.getInstance().getCurrentUser().getSid());
        assertEquals("demo", MyApplication.getInstance().getCurrentUser().getName());
    }

    @Test
    public void privacyNoticeOnlyOnTheFirstRun() throws Exception {
        prefs.setIsFirstOpen(true);
        MainActivity a = main();
        // Idles so the SecretDialog fragment is shown and can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog notice = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("SecretDialog")).getDialog();
        assertTrue(((TextView) notice.findViewById(com.smart.photo.R.id.text)).getText().toString().contains("《隐私政策》"));
        notice.findViewById(R.id.make_sure).performClick();
        assertFalse(notice.isShowing());
        // A new MainActivity, built after the notice was accepted, shows no notice.
        assertNull(main().getSupportFragmentManager().findFragmentByTag("SecretDialog"));
    }

    @Test
    public void publishingNeedsLogin() throws Exception {
        MainActivity a = main();
        tab(a, 3);
        // Waits until the circle page is on show and has its column list before pressing
        // main_right.
        until(a, () -> shown(a) instanceof FragmentCircle && ((FragmentCircle) shown(a)).getmColInfoList() != null);
        a.findViewById(R.id.main_right).performClick();
        // Before login the press is refused with a toast; after login the same press adds the
        // upload fragment.
        toast(a, "登录后才能发布");
        login();
        a.findViewById(R.id.main_right).performClick();
        until(a, () -> a.getSupportFragmentManager().findFragmentByTag("upload") != null);
    }
}
