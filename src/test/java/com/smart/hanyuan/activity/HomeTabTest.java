package com.smart.hanyuan.activity;

import static com.smart.hanyuan.activity.Screens.find;
import static com.smart.hanyuan.activity.Screens.open;
import static com.smart.hanyuan.activity.Screens.reply;
import static com.smart.hanyuan.activity.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.smart.core.bdspeech.RecogActivity;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.mycolinfo.bean.ChannelItem;
import com.smart.core.mycolinfo.bean.ChannelManage;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.hanyuan.Cms;
import com.smart.hanyuan.R;
import com.smart.hanyuan.fragment.MyColFragment;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home tab's columns, channel editor and voice assistant against the stand-in CMS's seed. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    /** Saves these column ids as my channels, then opens the home tab. */
    private static MyColFragment home(int... saved) throws Exception {
        // The server must be up before the fragment asks for columns.
        Cms.start();
        List<ChannelItem> mine = new ArrayList<>();
        for (int id : saved) {
            ChannelItem item = new ChannelItem();
            item.setId(id);
            mine.add(item);
        }
        // Stores these as the user's channels in the database the fragment reads, before the
        // fragment is created.
        ChannelManage.getManage(DBHelper.getInstance()).saveUserChannel(mine);
        MyColFragment home = new MyColFragment();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view exists when home returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home;
    }

    private static List<String> tabs(MyColFragment home) {
        List<String> titles = new ArrayList<>();
        PagerAdapter pages = home.mViewPager.getAdapter();
        // The adapter is null until columns have loaded; the loop guard then yields an empty list
        // instead of failing.
        for (int i = 0; pages != null && i < pages.getCount(); i++) {
            titles.add(pages.getPageTitle(i).toString());
        }
        return titles;
    }

    @Test
    public void fixedColumnsThenTheSavedOnesInTheirOrder() throws Exception {
        MyColFragment home = home(8, 3);
        // Two saved ids, 8 and 3, are expected to end in four tabs.
        until(home.getActivity(), () -> tabs(home).size() == 4);
        assertEquals(Arrays.asList("首页", "新闻", "政务", "视频"), tabs(home));
        // Four seeded channels remain outside the user's choice.
        assertEquals(4, ChannelManage.getManage(DBHelper.getInstance()).getOtherChannel().size());
    }

    @Test
    public void channelEditorAddsAChannelAndTheTabsFollow() throws Exception {
        MyColFragment home = home(8);
        until(home.getActivity(), () -> tabs(home).size() == 3);
        home.getView().findViewById(R.id.button_more_columns).performClick();
        // Idles the looper so the editor fragment, tagged CHANNEL, is committed before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View editor = home.getChildFragmentManager().findFragmentByTag("CHANNEL").getView();
        // Gives the editor a real size, 480 wide and at most 1600 tall, so its channel cells are
        // laid out before one is clicked.
        editor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        editor.layout(0, 0, 480, editor.getMeasuredHeight());
        find(editor, "视频").performClick();
        // The tabs are expected to grow from 3 to 4 only after the editor is closed.
        editor.findViewById(R.id.channel_close).performClick();
        until(home.getActivity(), () -> tabs(home).size() == 4);
        assertEquals(Arrays.asList("首页", "新闻", "政务", "视频"), tabs(home));
        // One saved id gave 3 tabs; after adding 视频 there are 4 tabs and 4 stored user channels.
        assertEquals(4, ChannelManage.getManage(DBHelper.getInstance()).getUserChannel().size());
        assertTrue(home.getChildFragmentManager().getFragments().contains(home.fragments.get(0))); // the pages are the home tab's own
    }

    @Test
    public void aNewViewBuildsItsTabsAgain() throws Exception {
        MyColFragment home = home(8);
        until(home.getActivity(), () -> tabs(home).size() == 3);
        // Detach then attach destroys and rebuilds the fragment's view while keeping the fragment
        // object and its fields, including fragments.
        home.getFragmentManager().beginTransaction().detach(home).commitNow();
        home.getFragmentManager().beginTransaction().attach(home).commitNow();
        until(home.getActivity(), () -> tabs(home).size() == 3);
        assertEquals(3, home.fragments.size()); // page i is column i's
    }

    @Test
    public void noColumnsKeepTheSavedChannels() throws Exception {
        // Sets an empty column list with status 1; the outcome expected is no toast and the single
        // saved channel left untouched.
        reply(ColInfoList.class, "{'status':1,'data':[]}");
        MyColFragment home = home(8);
        // Waits until the latest dialog is no longer showing before checking the result.
        until(home.getActivity(), () -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(1, ChannelManage.getManage(DBHelper.getInstance()).getUserChannel().size());
    }

    @Test
    public void voiceButtonOpensTheAssistant() throws Exception {
        MyColFragment home = home(8);
        View speech = home.getView().findViewById(R.id.home_speech);
        // The voice button becomes visible only after loading, so the test waits for it.
        until(home.getActivity(), () -> speech.getVisibility() == View.VISIBLE);
        // RECORD_AUDIO is granted before the tap, so the click leads straight to RecogActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        speech.performClick();
        Intent started = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(RecogActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void assistantRepliesToAnUnknownPhraseAndOpensTvForAKnownOne() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The phrase the assistant hears in its first round.
        System.setProperty("baidu.asr.text", "今天天气怎么样");
        RecogActivity recog = open(RecogActivity.class, 0);
        hear(() -> find(recog.getWindow().getDecorView(), "我好像没有听懂") != null);
        // 电视 is a keyword of TV, the first entry; 新闻 one of NEWS, a later one.
        System.setProperty("baidu.asr.text", "我想看电视新闻");
        // After this tap the assistant is expected to handle the new phrase and finish.
        recog.findViewById(R.id.recog_pause).performClick();
        hear(recog::isFinishing);
        // Cleared once the activity has finished, so the property does not reach later tests in
        // this JVM.
        System.clearProperty("baidu.asr.text");
        Intent tv = shadowOf(recog).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), tv.getComponent().getClassName());
        // send_int 0 selects the first live channel.
        assertEquals(0, tv.getIntExtra("send_int", -1));
    }

    /** Lets the stand-in microphone's events (spread over a second) and the replies arrive. */
    private static void hear(Screens.Condition cond) throws Exception {
        // Up to 100 rounds, each moving the main looper's clock by 100 ms and sleeping 50 ms of
        // real time for background replies: at most about 10 s of looper time and 5 s of wall time
        // before the final check.
        for (int i = 0; i < 100 && !cond.holds(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(cond.holds());
    }
}
