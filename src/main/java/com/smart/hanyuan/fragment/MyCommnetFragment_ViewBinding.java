/*
 * Finds the list, progress indicator, refresh layout, selection bar and two delete buttons of a
 * MyCommnetFragment layout and assigns them to the fragment. Clicks on either button go to the one
 * onViewClicked. unbind nulls the fragment's view fields and detaches both listeners. It must come
 * after the constructor and at most once, because a second call throws.
 */
package com.smart.hanyuan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.hanyuan.R;

public class MyCommnetFragment_ViewBinding implements Unbinder {
    private MyCommnetFragment target;

    private View viewDeleteAll;
    private View viewDeleteMore;

    @UiThread
    public MyCommnetFragment_ViewBinding(final MyCommnetFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.check_rl = Utils.findRequiredView(source, R.id.check_rl, "field 'check_rl'");
        // Both delete buttons share onViewClicked, and the handler receives the tapped view, so it
        // can branch on its id, delete_all or delete_more.
        view = Utils.findRequiredView(source, R.id.delete_all, "field 'delete_all' and method 'onViewClicked'");
        target.delete_all = Utils.castView(view, R.id.delete_all, "field 'delete_all'", TextView.class);
        viewDeleteAll = view;
        // Debouncing drops further taps until the listener re-enables itself, so a rapid double
        // tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_more, "field 'delete_more' and method 'onViewClicked'");
        target.delete_more = Utils.castView(view, R.id.delete_more, "field 'delete_more'", TextView.class);
        viewDeleteMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local first so the fields can still be nulled after this.target is cleared;
        // calling unbind twice hits the exception.
        MyCommnetFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
        target.check_rl = null;
        target.delete_all = null;
        target.delete_more = null;

        // Only the two clickable views carry listeners, so only they need detaching; the other
        // views are simply dropped.
        viewDeleteAll.setOnClickListener(null);
        viewDeleteAll = null;
        viewDeleteMore.setOnClickListener(null);
        viewDeleteMore = null;
    }
}
