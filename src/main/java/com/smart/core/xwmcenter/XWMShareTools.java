package com.smart.core.xwmcenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.smart.core.share.ShareTools;

/**
 * The share icons of an XWM article; each hands the title and link to Android's share chooser,
 * where the user picks the app.
 */
public class XWMShareTools extends ShareTools {

    public XWMShareTools(Context context) {
        super(context);
    }

    /**
     * All five behave alike. The platform in the name is not passed on; bmp and id reach
     * showShareDialog unchanged.
     */
    public void Share_weixin(String title, String url, String img, String des, Bitmap bmp, int id) {
        showShareDialog(title, url, img, des, bmp, id);
    }

    public void Share_weixinfriend(String title, String url, String img, String des, Bitmap bmp, int id) {
        showShareDialog(title, url, img, des, bmp, id);
    }

    public void Share_qq(String title, String url, String img, String des, Bitmap bmp, int id) {
        showShareDialog(title, url, img, des, bmp, id);
    }

    public void Share_qqzone(String title, String url, String img, String des, Bitmap bmp, int id) {
        showShareDialog(title, url, img, des, bmp, id);
    }

    public void Share_sina(String title, String url, String img, String des, Bitmap bmp, int id) {
        showShareDialog(title, url, img, des, bmp, id);
    }
}
