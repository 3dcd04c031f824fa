package com.smart.core.tools;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class AnimHelper {

    private static final long DURATION = 300;
    private static final long STAGGER = 80;

    // Slides a new list row up from the bottom of the list and fades it in. Rows shown in one
    // batch (from firstPosition on) start one after another; startMillis < 0 means no batch start
    // time is kept.
    public static Animator buildShowAnimatorList(ViewGroup parent, ListView listView, View view,
                                                 long startMillis, int lastPosition, int firstPosition) {
        // The row's place in the batch, counted from the later of firstPosition and the first
        // visible row. E.g. lastPosition 5 with row 3 first gives index 3 and a 240 ms delay.
        int index = Math.max(0, lastPosition + 1 - Math.max(firstPosition, listView.getFirstVisiblePosition()));
        long delay = index * STAGGER;
        if (startMillis >= 0) {
            // Time already spent since the batch start is taken off, never below 0. E.g. a start
            // 100 ms ago turns 240 ms into 140.
            delay = Math.max(0, startMillis + delay - System.currentTimeMillis());
        }
        AnimatorSet set = new AnimatorSet();
        // Starts one parent height below its place and transparent.
        set.playTogether(ObjectAnimator.ofFloat(view, "translationY", parent.getHeight(), 0),
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
        set.setDuration(DURATION);
        set.setStartDelay(delay);
        return set;
    }
}
