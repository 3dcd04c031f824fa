/*
 * Finds a MyCollectFragment's list, progress view, refresh layout, selection bar and two delete
 * buttons in its layout and stores them in the fragment. Taps on both buttons go to the one
 * onViewClicked, which must tell them apart by the view it receives. unbind clears the fragment's
 * fields and both listeners, so afterwards the fragment holds no views from this layout.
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

public class MyCollectFragment_ViewBinding implements Unbinder {
    private MyCollectFragment target;

    private View viewDeleteAll;
    private View viewDeleteMore;

    @UiThread
    public MyCollectFragment_ViewBinding(final MyCollectFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or has the wrong type, and names the
        // field from the description string. A layout change therefore fails here rather than
        // later as a null.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        // Bound as a plain View, so no type cast is checked for it.
        target.check_rl = Utils.findRequiredView(source, R.id.check_rl, "field 'check_rl'");
        view = Utils.findRequiredView(source, R.id.delete_all, "field 'delete_all' and method 'onViewClicked'");
        target.delete_all = Utils.castView(view, R.id.delete_all, "field 'delete_all'", TextView.class);
        viewDeleteAll = view;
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
        MyCollectFragment target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of silently
        // repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
        target.check_rl = null;
        target.delete_all = null;
        target.delete_more = null;

        // The listeners are detached because the anonymous classes hold the fragment; the buttons
        // would otherwise keep a path back to it.
        viewDeleteAll.setOnClickListener(null);
        viewDeleteAll = null;
        viewDeleteMore.setOnClickListener(null);
        viewDeleteMore = null;
    }
}
