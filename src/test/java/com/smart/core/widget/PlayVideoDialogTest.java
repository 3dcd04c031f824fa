/*
 * Checks under Robolectric that PlayVideoDialog loads the given media URL into its player view and
 * starts playing when shown, and that playback has stopped once its dismissal has been processed.
 */
package com.smart.core.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.smart.hanyuan.R;

import general.smart.uicompotent.player.NativePlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoDialogTest {

    @Test
    public void playsTheVideoUntilDismissed() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PlayVideoDialog dialog = new PlayVideoDialog(host, "http://api.newsapp.example:8201/media/spring.mp4");
        dialog.show();
        NativePlayerView player = (NativePlayerView) dialog.findViewById(R.id.test_player);
        assertEquals("http://api.newsapp.example:8201/media/spring.mp4", player.getUrl());
        assertTrue(player.isPlaying());
        dialog.dismiss();
        // Runs the work that dismiss posted to the main looper; only after that is the player
        // checked for having stopped.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isPlaying());
    }
}
