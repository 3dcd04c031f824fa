/*
 * Keeps the one application object in a static field set in onCreate. Code without a Context can
 * then reach the signing token, the user held in memory and the version name.
 */
package com.smart.hanyuan.app;

import android.app.Application;
import android.content.pm.PackageManager;

import com.smart.core.cmsdata.model.v1_1.User;

public class MyApplication extends Application {

    // Signs each request: the CMS checks apitoken = md5(time + this value).
    private static final String APITOKEN = "smart_hanyuan_app";

    /**
     * Null until onCreate runs, so getInstance returns null before then.
     */
    private static MyApplication instance;
    /**
     * Held only in this field, so it starts null in each new process until setCurrentUser is
     * called.
     */
    private User.UserInfo currentUser;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public User.UserInfo getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(User.UserInfo user) {
        currentUser = user;
    }

    public String getApitoken() {
        return APITOKEN;
    }

    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty name if the package lookup fails.
            return "";
        }
    }
}
