// Stand-in for Baidu Push's com.baidu.android.pushservice.CustomPushNotificationBuilder: takes the notification style, shows nothing.
package com.baidu.android.pushservice;

public class CustomPushNotificationBuilder {

    /**
     * Keeps none of these ids, while Baidu Push's builder lays out its notifications from them.
     */
    public CustomPushNotificationBuilder(int layoutId, int iconId, int titleId, int textId) {
    }

    public void setNotificationFlags(int flags) {
    }

    public void setNotificationDefaults(int defaults) {
    }

    public void setStatusbarIcon(int icon) {
    }

    public void setLayoutDrawable(int drawable) {
    }

    public void setNotificationSound(String sound) {
    }
}
