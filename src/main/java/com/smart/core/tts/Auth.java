/*
 * Reads the three speech-synthesis credentials from string resources once per process and hands
 * them out through a singleton. getInstance caches only after all three pass the check, so a
 * failed check leaves instance null and the next call reads the resources again.
 */
package com.smart.core.tts;

import android.content.Context;

import com.smart.hanyuan.R;

/**
 * The speech service credentials of this app, from the baidu_tts_* strings (res/values/detail.xml).
 * Without them there is no synthesizer: getInstance throws AuthCheckException.
 */
public class Auth {
    private static Auth instance;
    private final String appId;
    private final String appKey;
    private final String secretKey;

    private Auth(String appId, String appKey, String secretKey) {
        this.appId = appId;
        this.appKey = appKey;
        this.secretKey = secretKey;
    }

    public static synchronized Auth getInstance(Context context) throws AuthCheckException {
        if (instance == null) {
            String appId = context.getString(R.string.baidu_tts_app_id);
            String appKey = context.getString(R.string.baidu_tts_app_key);
            String secretKey = context.getString(R.string.baidu_tts_secret_key);
            // A single blank value fails the whole check; e.g. a filled app id and key with an
            // empty secret still throw.
            if (appId.isEmpty() || appKey.isEmpty() || secretKey.isEmpty()) {
                throw new AuthCheckException("请在 baidu_tts_app_id、baidu_tts_app_key、baidu_tts_secret_key 中填写语音合成的鉴权信息");
            }
            instance = new Auth(appId, appKey, secretKey);
        }
        return instance;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    /** Serial number of an offline licence; this app has none. */
    public String getSn() {
        return null;
    }

    /**
     * Unchecked, so callers are not forced to catch it; the throws clause on getInstance only
     * documents it.
     */
    public static class AuthCheckException extends RuntimeException {
        public AuthCheckException(String message) {
            super(message);
        }
    }
}
