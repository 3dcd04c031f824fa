/*
 * Builds explicit intents for the two XWM screens and starts them from the given context, keeping
 * the extra keys in one place.
 */
package com.smart.core.xwmcenter;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the XWM screens.
 */
public class XWMNewsUtil {

    public static void GoXWMTypeActivity(Context context, int id, String fragmenttype, String title, int hasbanner) {
        Intent intent = new Intent(context, XWMTypeActivity.class);
        intent.putExtra("send_int", id);
        intent.putExtra("send_fragmenttype", fragmenttype);
        intent.putExtra("send_title", title);
        // hasbanner is an int stored under "send_int_string", so the receiver has to read it with
        // getIntExtra under that key.
        intent.putExtra("send_int_string", hasbanner);
        context.startActivity(intent);
    }

    /**
     * Only the article id is passed; the detail screen loads the rest itself from "send_int".
     */
    public static void GoXWMVodDetailActivity(Context context, int id) {
        Intent intent = new Intent(context, XWMVodDetailActivity.class);
        intent.putExtra("send_int", id);
        context.startActivity(intent);
    }
}
