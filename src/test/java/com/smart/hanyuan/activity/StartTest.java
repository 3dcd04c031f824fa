/*
 * Tests the launcher flow. The splash screen shows its start images, counts down, then starts
 * MainActivity and finishes itself. The main screen is then built from that same intent, laid out
 * at 480 by 800 and drawn to a PNG under target. A second test checks that tapping the countdown
 * view starts the main screen at once. Native graphics mode makes the drawing produce real pixels,
 * so the saved picture shows the screen.
 */
package com.smart.hanyuan.activity;

import static com.smart.hanyuan.activity.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.smart.hanyuan.Cms;
import com.smart.hanyuan.R;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/** The start command: the launcher shows the start images, counts down, opens the main screen; its picture goes to target/main-screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void splashCountsDownToTheMainScreen() throws Exception {
        Cms.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Banner banner = splash.findViewById(R.id.splash_img);
        // until() idles the main looper on each pass, so the countdown below starts only once the
        // banner holds its two child views.
        until(splash, () -> banner.getChildCount() == 2);
        // Three seconds of looper time must cover the whole countdown. If it ran longer,
        // getNextStartedActivity would return null and the next line would throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building from the intent the splash started passes on any extras it carried.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        EditText search = main.findViewById(R.id.top_search);
        until(main, () -> search.getHint() != null && search.getHint().length() > 0);
        View root = main.getWindow().getDecorView();
        // Lays the window out at exactly the bitmap's 480 by 800 size, so the drawing fills the
        // picture.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // mkdirs makes the folder exist first; otherwise the FileOutputStream below would throw
        // FileNotFoundException.
        new File("target").mkdirs();
        try (OutputStream out = new FileOutputStream("target/main-screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void tapSkipsTheCountdown() {
        Cms.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No looper idling follows the click. The assertion expects the click itself to start the
        // main screen synchronously.
        splash.findViewById(R.id.splash_countProgress).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
