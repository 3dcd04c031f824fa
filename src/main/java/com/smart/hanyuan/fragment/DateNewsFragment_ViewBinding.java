/*
 * Binds DateNewsFragment's view fields to the views with matching ids in the inflated layout, and
 * routes clicks on the top refresh button to onViewClicked. unbind clears those fields and the
 * listener so the views and the fragment stop referring to each other.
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

public class DateNewsFragment_ViewBinding implements Unbinder {
  private DateNewsFragment target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View viewTopRefresh;

  @UiThread
  public DateNewsFragment_ViewBinding(final DateNewsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.top_date = Utils.findRequiredViewAsType(source, R.id.top_date, "field 'top_date'", TextView.class);
    target.top_month = Utils.findRequiredViewAsType(source, R.id.top_month, "field 'top_month'", TextView.class);
    target.top_day = Utils.findRequiredViewAsType(source, R.id.top_day, "field 'top_day'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_refresh, "method 'onViewClicked'");
    viewTopRefresh = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // triggers only one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DateNewsFragment target = this.target;
    // A second unbind fails here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.top_date = null;
    target.top_month = null;
    target.top_day = null;

    // The listener holds the fragment, so detaching it stops the button from keeping the fragment
    // reachable.
    viewTopRefresh.setOnClickListener(null);
    viewTopRefresh = null;
  }
}
