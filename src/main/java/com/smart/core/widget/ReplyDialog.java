/*
 * A dialog fragment that shows a reply form addressed to a given name and passes its OK and Cancel
 * clicks to a listener supplied at creation. newInstance must be used to build it, because the
 * listener lives only in a field. onCreate closes the fragment when that field is empty.
 * onCreateDialog builds the window and finds the views, and the typed text is read by the
 * listener's owner through the public fields.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.smart.core.listener.OnOkCancelListener;
import com.smart.core.tools.DisplayUtil;
import com.smart.hanyuan.R;

public class ReplyDialog extends DialogFragment implements View.OnClickListener {

    private Dialog dialog;
    private Button ok;
    private Button cacel;
    /**
     * Public so the code behind the listener can read the typed title and content; both stay null
     * until onCreateDialog has run.
     */
    public EditText reply_title;
    public EditText reply_content;
    private TextView reply_name;
    /**
     * The empty default applies only when the fragment is built without newInstance, which sets
     * this field directly.
     */
    private String name = "";
    private OnOkCancelListener onCallBackListener;

    /**
     * Arguments are stored in fields, not a Bundle: a fragment recreated by the system has no
     * listener, so onCreate closes it and the page's reply button opens a new one.
     */
    public static ReplyDialog newInstance(String name, OnOkCancelListener onCallBackListener) {
        ReplyDialog dialog = new ReplyDialog();
        dialog.onCallBackListener = onCallBackListener;
        dialog.name = name;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (onCallBackListener == null) dismiss();
    }

    @Override
    public void onClick(View v) {
        // A click only forwards to the listener and does not close the dialog, so dismissing it is
        // left to the listener's owner.
        switch (v.getId()) {
            case R.id.check_ok:
                onCallBackListener.onOk();
                break;
            case R.id.check_cancel:
                onCallBackListener.onCancel();
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.ReviewDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layout = View.inflate(getActivity(), R.layout.reply_dialog_layout, null);
        dialog.setContentView(layout);
        // Only touches outside the window are ignored; the back key can still cancel the dialog.
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogSlideAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // With a screen 1080 pixels wide, the width is 918 and the height is 918 * 1.3 = 1193.4,
        // truncated to 1193, so the box is taller than it is wide.
        lp.width = (int) (DisplayUtil.getScreenWidth(getContext()) * 0.85);
        lp.height = (int) (lp.width * 1.3);
        // Takes effect only together with FLAG_DIM_BEHIND added below, and gives a light darkening
        // behind the dialog.
        lp.dimAmount = 0.2f;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        ok = (Button) layout.findViewById(R.id.check_ok);
        cacel = (Button) layout.findViewById(R.id.check_cancel);
        reply_title = (EditText) layout.findViewById(R.id.reply_title);
        reply_content = (EditText) layout.findViewById(R.id.reply_content);
        reply_name = (TextView) layout.findViewById(R.id.reply_name);
        reply_name.setText("To:" + name);
        ok.setOnClickListener(this);
        cacel.setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }
}
