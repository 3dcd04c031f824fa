/*
 * Offers publish choices as a list dialog and turns the tapped row into a type number for the
 * listener given to the constructor.
 */
package com.smart.core.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

// Asks what to publish: type 1 pictures (offered only with showImage), type 2 a video.
@SuppressLint("ValidFragment")
public class UploadTypeDialog extends DialogFragment {
    private final ClickListener mListener;
    private final boolean showImage;

    public UploadTypeDialog(ClickListener listener, boolean showImage) {
        mListener = listener;
        this.showImage = showImage;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Row order matters: the tapped position is mapped to a type number below.
        String[] items = showImage ? new String[]{"发布图片", "发布视频"} : new String[]{"发布视频"};
        return new AlertDialog.Builder(getActivity())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With showImage the rows are pictures then video, so which 0 gives 1 and
                        // 1 gives 2; without it the only row is video, so any tap gives 2.
                        mListener.ClickType(showImage ? which + 1 : 2);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    public interface ClickListener {
        /**
         * Receives 1 or 2 on the main thread; the dialog dismisses itself after an item tap, as
         * AlertDialog item lists do.
         */
        void ClickType(int type);
    }
}
