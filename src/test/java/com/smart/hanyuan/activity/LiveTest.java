/*
 * Covers the live tab's list, live TV, full-screen live and radio against the seed, with every
 * stream URL under MEDIA. channels fetches a live list of one type straight from the CMS. That
 * lets activities that expect a ready channel list in their intent be opened without going through
 * the tab. Each test checks which URL the player holds after an action, and for full-screen live
 * and radio whether it is playing.
 */
package com.smart.hanyuan.activity;

import static com.smart.hanyuan.activity.Screens.click;
import static com.smart.hanyuan.activity.Screens.open;
import static com.smart.hanyuan.activity.Screens.show;
import static com.smart.hanyuan.activity.Screens.signed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.hanyuan.Cms;
import com.smart.hanyuan.R;
import com.smart.hanyuan.fragment.LivelistFragment;
import com.smart.hanyuan.fragment.LivingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The audio/video tab, live TV and radio against the stand-in CMS's seed. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    /**
     * Base of every seeded stream URL asserted here.
     */
    private static final String MEDIA = "http://api.newsapp.example:8201/media/";

    private static ArrayList<LiveList.Liveinfor> channels(String type) {
        Cms.start();
        // Copied into an ArrayList, which is Serializable, so it can be put into an Intent extra.
        return new ArrayList<>(RetrofitHelper.getLiveAPI().getList(signed("type", type)).blockingFirst().getData());
    }

    @Test
    public void tabListsTvAndRadioAndOpensThem() throws Exception {
        Cms.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, LivelistFragment.newInstance()).commitNow();
        show(host, "县电视台公共频道");
        ((ListView) host.findViewById(R.id.livelist_tv)).performItemClick(null, 1, 1);
        Intent tv = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), tv.getComponent().getClassName());
        assertEquals(1, tv.getIntExtra("send_int", 0));
        assertEquals(2, ((List<?>) tv.getSerializableExtra("send_object")).size());
        click(show(host, "县人民广播电台"));
        Intent radio = shadowOf(host).getNextStartedActivity();
        assertEquals(RadioPlayActivity.class.getName(), radio.getComponent().getClassName());
        // The radio channel clicked is the first, so index is 0.
        assertEquals(0, radio.getIntExtra("index", -1));
    }

    @Test
    public void liveTvPlaysSwitchesChannelAndShowsTheGuide() throws Exception {
        // Opened at 1 with the video list, the second channel's stream, tv2, is expected to play.
        LiveActivity live = open(LiveActivity.class, 1, new Intent().putExtra("send_object", channels("video")));
        assertEquals(MEDIA + "tv2.m3u8", live.mPlayerView.getUrl());
        show(live, "电视剧");
        ((ViewGroup) live.mhsv).getChildAt(0).performClick();
        // Child 0 of the channel strip switches to the first channel, tv1.
        assertEquals(MEDIA + "tv1.m3u8", live.mPlayerView.getUrl());
        show(live, "早间新闻");
        show(live, "正在直播");
    }

    @Test
    public void fullScreenLivePlaysAndReleasesOnBack() throws Exception {
        LiveFragmentActivity live = open(LiveFragmentActivity.class, 2);
        show(live, "县电视台公共频道");
        LivingFragment living = (LivingFragment) live.getSupportFragmentManager().findFragmentById(R.id.seach_fl);
        // The LivingFragment inside seach_fl holds the player.
        assertEquals(MEDIA + "tv2.m3u8", living.mPlayerView.getUrl());
        // Back must both stop playback and finish the activity.
        live.onBackPressed();
        assertFalse(living.mPlayerView.isPlaying());
        assertTrue(live.isFinishing());
    }

    @Test
    public void radioListsItsProgrammesAndPauses() throws Exception {
        RadioPlayActivity radio = open(RadioPlayActivity.class, 0, new Intent().putExtra("index", 0).putExtra("bean", channels("audio")));
        show(radio, "交通之声");
        // Index 0 of the audio list is the channel shown, whose stream is fm1.
        assertEquals(MEDIA + "fm1.m3u8", radio.mPlayerView.getUrl());
        // The play button toggles: the first tap pauses, the second resumes.
        radio.playButton.performClick();
        assertFalse(radio.mPlayerView.isPlaying());
        radio.playButton.performClick();
        assertTrue(radio.mPlayerView.isPlaying());
    }
}
