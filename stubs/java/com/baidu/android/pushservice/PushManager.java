// Stand-in for Baidu Push's com.baidu.android.pushservice.PushManager (a push service): records the calls.
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.SparseArray;

public class PushManager {

    /** The API key of the last startWork, null before any. */
    public static String apiKey;
    public static final SparseArray<CustomPushNotificationBuilder> builders = new SparseArray<>();

    public static void startWork(Context context, int loginType, String apiKey) {
        PushManager.apiKey = apiKey;
    }

    public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
        builders.put(id, builder);
    }
}
