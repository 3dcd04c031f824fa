/*
 * Shows short toasts through the application context, so no Activity reference is needed; the
 * credit variant centres the toast rather than using the default place.
 */
package com.smart.core.tools;

import android.view.Gravity;
import android.widget.Toast;

import com.smart.hanyuan.app.MyApplication;

public class ToastHelper {

    public static void showToastShort(String text) {
        Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    // Credit notices ("积分 +20") show in the middle of the screen.
    public static void showCreditsToastShort(String text) {
        Toast toast = Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
