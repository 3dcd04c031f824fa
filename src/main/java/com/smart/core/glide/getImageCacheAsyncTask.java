package com.smart.core.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;

// Loads the image at a URL as a Bitmap (through Glide's cache) for sharing; null if it fails.
public class getImageCacheAsyncTask extends AsyncTask<String, Void, Bitmap> {

    private final Context context;
    private Bitmap bmp;

    public getImageCacheAsyncTask(Context context) {
        // Application context, so a running task never holds an Activity alive.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        try {
            // Blocks this background thread until Glide delivers the bitmap. Any exception,
            // including one from a call with no URL argument, yields null.
            return Glide.with(context).asBitmap().load(params[0]).submit().get();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // Runs on the main thread after loading ends. getBmp returns null until then.
        bmp = result;
    }

    public Bitmap getBmp() {
        return bmp;
    }

    public void setBmp(Bitmap bmp) {
        this.bmp = bmp;
    }
}
