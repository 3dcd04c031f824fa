/*
 * Finds the views of a MyColFragment layout, stores them in the fragment's fields, and sends taps
 * on the more-columns button to the fragment's onClick. unbind reverses this. The constructor runs
 * on the UI thread with the inflated root as source. unbind works once, after which the fragment's
 * view fields are null and the button no longer calls back.
 */
package com.smart.hanyuan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.hanyuan.R;

public class MyColFragment_ViewBinding implements Unbinder {
    private MyColFragment target;

    /**
     * Kept so unbind can detach the click listener, because the fragment's own field is nulled
     * before the listener is cleared.
     */
    private View viewButtonMoreColumns;

    @UiThread
    public MyColFragment_ViewBinding(final MyColFragment target, View source) {
        this.target = target;

        View view;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
        target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
        view = Utils.findRequiredView(source, R.id.button_more_columns, "field 'button_more_columns' and method 'onClick'");
        target.button_more_columns = Utils.castView(view, R.id.button_more_columns, "field 'button_more_columns'", ImageView.class);
        viewButtonMoreColumns = view;
        // The debouncing listener drops repeat taps until it re-enables itself, so a quick double
        // tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.home_speech = Utils.findRequiredViewAsType(source, R.id.home_speech, "field 'home_speech'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyColFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mSlidingTab = null;
        target.button_more_columns = null;
        target.home_speech = null;

        viewButtonMoreColumns.setOnClickListener(null);
        viewButtonMoreColumns = null;
    }
}
