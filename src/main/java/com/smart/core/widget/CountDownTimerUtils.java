package com.smart.core.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a button's text (e.g. "59秒后重新获取") and keeps it disabled until the time is up.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private final TextView mTextView;
    private CharSequence mText;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Keeps the button's own text from the first tick so that onFinish can put it back.
        if (mText == null) {
            mText = mTextView.getText();
        }
        mTextView.setEnabled(false);
        // Rounds up to whole seconds: with 58,001 ms left it shows 59.
        mTextView.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        mTextView.setText(mText);
        // Cleared so that a timer started again reads the restored text afresh.
        mText = null;
        mTextView.setEnabled(true);
    }
}
