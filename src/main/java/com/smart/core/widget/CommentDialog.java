/*
 * Shows a comment dialog pinned to the bottom of the screen at full width, with the constructor's
 * hint in the input box. The send button trims the text, rejects empty input with a toast, and
 * otherwise passes the text to the SendListener and closes.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.smart.core.tools.ToastHelper;
import com.smart.hanyuan.R;

/**
 * Bottom comment box: the text typed is handed to the listener on send and the box closes.
 */
public class CommentDialog extends DialogFragment {
    private String hint;
    private SendListener sendListener;

    public interface SendListener {
        void sendComment(String str);
    }

    public CommentDialog(String hint, SendListener sendListener) {
        this.hint = hint;
        this.sendListener = sendListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.ReviewDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layout = View.inflate(getActivity(), R.layout.dialog_comment, null);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Bottom gravity and match-parent width are set on the window after the content, so the
        // box spans the screen's bottom edge.
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        final EditText etContent = (EditText) layout.findViewById(R.id.et_content);
        etContent.setHint(hint);
        layout.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etContent.getText().toString().trim();
                // Whitespace-only input trims to "" and is refused like empty input.
                if (content.length() == 0) {
                    ToastHelper.showToastShort("请输入内容");
                    return;
                }
                // With no listener the text is dropped but the dialog still closes.
                if (sendListener != null) {
                    sendListener.sendComment(content);
                }
                // Reached only after a non-empty send, so a refused attempt keeps the typed text.
                dismiss();
            }
        });
        return dialog;
    }
}
