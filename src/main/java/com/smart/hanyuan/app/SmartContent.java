package com.smart.hanyuan.app;

/**
 * Loading this class reads MyApplication.getInstance(), so it must not be loaded before
 * MyApplication.onCreate has run.
 */
public class SmartContent {

    // Where the app keeps its cache (Glide's disk cache among it); "clear cache" empties it.
    public static final String APP_CACHE_PATH = MyApplication.getInstance().getCacheDir().getPath();
}
