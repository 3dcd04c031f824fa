/*
 * Frame layout that writes the current word of its list as the hint of every direct EditText
 * child. A Runnable posted on the view's message queue advances to the next word every 3000 ms and
 * reposts itself. setTextList resets to the first word and starts the cycle; stop, restart and
 * detaching from the window control it.
 */
package com.smart.core.hintlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** Holds the search box and turns its hint through the given words, one every three seconds. */
public class AutoHintLayout extends FrameLayout {

    private List<String> textList = new ArrayList<>();
    private int index;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Wraps around: with three words, index 2 becomes (2 + 1) % 3 = 0.
            index = (index + 1) % textList.size();
            showHint();
            postDelayed(this, 3000);
        }
    };

    public AutoHintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextList(List<String> textList) {
        this.textList = new ArrayList<>(textList);
        index = 0;
        showHint();
        restart();
    }

    public String getcurrenttitle() {
        return textList.isEmpty() ? "" : textList.get(index);
    }

    public void stop() {
        removeCallbacks(next);
    }

    public void restart() {
        // Removing first keeps a second call from queueing a second cycle; a list of one word or
        // none never cycles.
        stop();
        if (textList.size() > 1) postDelayed(next, 3000);
    }

    private void showHint() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText) ((EditText) getChildAt(i)).setHint(getcurrenttitle());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
