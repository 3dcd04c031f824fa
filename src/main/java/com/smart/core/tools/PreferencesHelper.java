/*
 * Keeps the app's settings in one private SharedPreferences file, reached through a singleton that
 * is made on first use. It stores the first-open flag, the account fields, several server URLs and
 * the search history as a JSON list. Every setter writes with apply(), so the new value can be
 * read at once while the disk write runs in the background.
 */
package com.smart.core.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smart.hanyuan.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class PreferencesHelper {

    // Stored account fields, in the order getUser() returns them.
    private static final String[] USER_KEYS = {"user_name", "user_pwd", "user_uid", "user_face", "user_sid"};

    private static PreferencesHelper instance;
    private final SharedPreferences sp;

    private PreferencesHelper() {
        sp = MyApplication.getInstance().getSharedPreferences("smart_hanyuan", Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that two threads calling at the same time cannot build two instances; it
     * needs MyApplication's instance to exist already.
     */
    public static synchronized PreferencesHelper getInstance() {
        if (instance == null) {
            instance = new PreferencesHelper();
        }
        return instance;
    }

    public boolean getIsFirstOpen() {
        // true until setIsFirstOpen(false) has been stored.
        return sp.getBoolean("first_open", true);
    }

    public void setIsFirstOpen(boolean first) {
        sp.edit().putBoolean("first_open", first).apply();
    }

    public void saveUser(String name, String pwd, String uid, String userface, String sid) {
        // values must be in USER_KEYS order, e.g. values[2] (uid) is written under "user_uid".
        String[] values = {name, pwd, uid, userface, sid};
        SharedPreferences.Editor editor = sp.edit();
        for (int i = 0; i < USER_KEYS.length; i++) {
            editor.putString(USER_KEYS[i], values[i]);
        }
        // One apply for all five keys, so they are written together.
        editor.apply();
    }

    // [0] name, [1] password, [2] uid, [3] user face, [4] sid; "" where nothing is stored.
    public String[] getUser() {
        String[] user = new String[USER_KEYS.length];
        for (int i = 0; i < USER_KEYS.length; i++) {
            user[i] = sp.getString(USER_KEYS[i], "");
        }
        return user;
    }

    public void saveuserid(String uid, String sid) {
        // Indexes 2 and 4 are "user_uid" and "user_sid"; name, password and face keep their stored
        // values.
        sp.edit().putString(USER_KEYS[2], uid).putString(USER_KEYS[4], sid).apply();
    }

    public String getShare() {
        return sp.getString("share", "");
    }

    public void setShare(String url) {
        sp.edit().putString("share", url).apply();
    }

    public void setRmtlist(String url) {
        sp.edit().putString("rmtlist", url).apply();
    }

    public void setRmtupload(String url) {
        sp.edit().putString("rmtupload", url).apply();
    }

    /**
     * Reads "upload", a different key from the "rmtupload" written by setRmtupload.
     */
    public String getUpload() {
        return sp.getString("upload", "");
    }

    public void setUpload(String url) {
        sp.edit().putString("upload", url).apply();
    }

    public List<String> getSearch() {
        // With nothing stored, the default "[]" yields an empty list; a stored ["a","b"] comes
        // back as an ArrayList of both.
        return new Gson().fromJson(sp.getString("search", "[]"), new TypeToken<ArrayList<String>>() {}.getType());
    }

    public void saveSearch(List<String> list) {
        // Replaces the whole stored history, so callers pass the full list and not just the new
        // entry.
        sp.edit().putString("search", new Gson().toJson(list)).apply();
    }
}
