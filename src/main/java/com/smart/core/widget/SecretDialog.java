/*
 * Shows a fixed notice text about the user agreement and privacy terms in a centered dialog sized
 * from the screen. The two bracketed titles in the text are colored. One clickable span over both
 * of them opens a ProtocolDialog on top of this one. Both buttons only close the dialog. No choice
 * is recorded or reported, so callers learn nothing about which one was pressed.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.smart.core.tools.DisplayUtil;
import com.smart.hanyuan.R;

public class SecretDialog extends DialogFragment {

    private TextView tvNo, makeSure;
    private TextView mTextView;
    private Dialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.ReviewDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = View.inflate(getActivity(), R.layout.dialog_secret_layout, null);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(false);

        mTextView = (TextView) v.findViewById(com.smart.photo.R.id.text);
        tvNo = (TextView) v.findViewById(R.id.no);
        makeSure = (TextView) v.findViewById(R.id.make_sure);
        // The two buttons behave identically and each one closes the dialog the same way.
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        makeSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        String hs = "缩进请你务必审慎阅读,充分理解“用户协议”和“隐私政策”各条款。" +
                "包括但不限于，收集你的设备信息，操作日志等个人信息。" +
                "你可以在我的中查看，变更，删除个人信息等操作。" +
                "你可以阅读《用户协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”。";
        SpannableString ss = new SpannableString(hs);
        // highlight the two bracketed agreement titles, separated by one character
        int titleStart = 86;
        int titleLength = 6;
        // With titleStart = 86 and titleLength = 6 the colored ranges are 86 to 92 and 93 to 99.
        // Changing the text means recomputing these offsets.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0099EE")), titleStart, titleStart + titleLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0099EE")), titleStart + titleLength + 1, titleStart + titleLength + titleLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Drawing the first two characters transparent keeps their width but hides them, so the
        // visible text starts with a blank indent.
        ss.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // A single span covers both titles and the character between them, 86 up to 99, so a tap
        // on either title opens the same ProtocolDialog.
        ss.setSpan(new MyClickableSpan(), titleStart, titleStart + titleLength + titleLength + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, and the
        // titles would not react.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mTextView.setText(ss);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // On a 1080 by 1920 screen the window is 918 by 768; the height comes from screen height,
        // not from the width as in ReplyDialog.
        lp.width = (int) (DisplayUtil.getScreenWidth(getContext()) * 0.85);
        lp.height = (int) (DisplayUtil.getScreenHeight(getContext()) * 0.4);
        lp.dimAmount = 0.2f;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        return dialog;
    }

    class MyClickableSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // ProtocolDialog is added through the fragment manager, and this dialog stays open
            // beneath it.
            new ProtocolDialog().show(getFragmentManager(), "ProtocolDialog");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Because super is not called, no default link color or underline is applied, and the
            // titles keep the blue from the ForegroundColorSpans.
            ds.setUnderlineText(false);
        }
    }
}
