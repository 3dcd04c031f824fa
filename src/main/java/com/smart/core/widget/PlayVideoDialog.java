/*
 * Shows a video from a given path in a dialog sized to 90% of the screen width at a 4:3 ratio, and
 * starts playback as soon as the dialog is created. When the player view reports a full-screen
 * toggle, the callback resizes the same window: full width and 98% height anchored to the bottom,
 * or back to the centered 4:3 box. Dismissing the dialog releases the player, so each instance
 * plays once and cannot be shown again with a working player.
 */
package com.smart.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.smart.hanyuan.R;

import general.smart.uicompotent.player.NativePlayerView;

public class PlayVideoDialog extends Dialog {

    private String mPath;

    private NativePlayerView mPlayerView;

    /**
     * Kept as an Activity rather than the dialog's context because its WindowManager supplies the
     * display size for every resize.
     */
    private Activity mContext;

    public PlayVideoDialog(Activity context, String path) {
        super(context, R.style.Dialog_FS);
        mPath = path;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.player_dialog, null);
        setContentView(layout);

        // Stops the screen from sleeping while the dialog window is shown during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Display display = mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // For a display 1080 pixels wide, the width is 972 and the height is 972 * 3 / 4 = 729,
        // with integer division truncating any fraction.
        params.width = (int) (display.getWidth() * 0.9);
        params.height = params.width * 3 / 4;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        getWindow().setAttributes(params);

        // The layout must contain a NativePlayerView with this id, or the cast and the play call
        // fail here.
        mPlayerView = (NativePlayerView) layout.findViewById(R.id.test_player);
        mPlayerView.immediatelyPlay(mPath,false);
        // The player reports full-screen changes here, and the dialog changes its own window to
        // match.
        mPlayerView.setOnFullScreenCallBack(new NativePlayerView.OnFullScreenCallBack() {
            @Override
            public void OnFullScream(boolean fs) {
                try {
                    if (fs) {
                        Display display = mContext.getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.width = display.getWidth();
                        // For a display 1080 by 1920, this gives 1080 by 1881, because 1881.6 is
                        // truncated.
                        params.height = (int) (display.getHeight() * 0.98);
                        params.gravity = Gravity.BOTTOM;
                        getWindow().setAttributes(params);
                    } else {
                        Display display = mContext.getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        // Same geometry as in onCreate, so leaving full screen returns to the
                        // original centered box.
                        params.width = (int) (display.getWidth() * 0.9);
                        params.height = params.width * 3 / 4;
                        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                        getWindow().setAttributes(params);
                    }
                } catch (Exception e) {
                    // A failed resize is only logged, and the window keeps its previous size.
                    e.printStackTrace();
                }
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The null check and reset make a repeated dismiss a no-op instead of releasing
                // the player twice.
                if (null != mPlayerView) {
                    mPlayerView.release();
                    mPlayerView = null;
                }
            }
        });
    }
}
