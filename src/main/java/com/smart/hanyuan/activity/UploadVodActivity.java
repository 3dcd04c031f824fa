package com.smart.hanyuan.activity;

/**
 * Publishes one video to the circle "send_int" (its url goes in the post's mediaurl).
 */
public class UploadVodActivity extends UploadImgActivity {

    @Override
    protected boolean isVideo() {
        // Switches the picker, the texts, the file type and the post field to one video.
        return true;
    }
}
