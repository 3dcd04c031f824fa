/*
 * Static helpers: a connectivity check and a click throttle shared by all callers.
 */
package com.smart.core.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CommonUtil {

    private static final long CLICK_INTERVAL = 1000;
    private static long lastClickTime;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // False when the connectivity service or the active network is missing, or the network is
        // not connected.
        return info != null && info.isConnected();
    }

    // True when the click may go ahead: at least CLICK_INTERVAL ms since the last accepted one.
    public static boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        // lastClickTime is shared by all callers. With the last accepted click at 5000 ms, one at
        // 5600 is refused without moving the mark, and one at 6000 is allowed.
        if (now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
