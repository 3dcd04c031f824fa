/*
 * Starts the system share chooser with a plain-text ACTION_SEND intent built from a title and a
 * link, using the context given at construction.
 */
package com.smart.core.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * Shares a title and its link through Android's share chooser.
 */
public class ShareTools {
    private Context mContext;

    public ShareTools(Context context) {
        mContext = context;
    }

    public void showShareDialog(String title, String url, String img, String des, Bitmap bmp, int id) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The shared text is the title, a line break, then the url.
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + url);
        mContext.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
