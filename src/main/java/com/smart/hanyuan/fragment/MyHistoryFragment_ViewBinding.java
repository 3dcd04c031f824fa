/*
 * Binds a MyHistoryFragment to its layout. The constructor fills the fragment's list, progress,
 * refresh and check_rl fields from the source hierarchy by id. Debounced clicks on delete_all and
 * delete_more are sent to the fragment's onViewClicked. Those two views are kept here so that
 * unbind, which may run only once, can clear their listeners along with the fragment's fields.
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

/**
 * Provides unbinding from the view hierarchy for a {@link MyHistoryFragment}.
 */
public class MyHistoryFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind then throws IllegalStateException.
   */
  private MyHistoryFragment target;

  private View deleteAllView;
  private View deleteMoreView;

  /**
   * UI thread only. A missing id or a view of the wrong type makes the lookup throw, and the
   * message names the field.
   */
  @UiThread
  public MyHistoryFragment_ViewBinding(final MyHistoryFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.check_rl = Utils.findRequiredView(source, R.id.check_rl, "field 'check_rl'");
    // The same view fills the TextView field and receives the listener, so the cast must succeed
    // before the listener is set.
    view = Utils.findRequiredView(source, R.id.delete_all, "field 'delete_all' and method 'onViewClicked'");
    target.delete_all = Utils.castView(view, R.id.delete_all, "field 'delete_all'", TextView.class);
    deleteAllView = view;
    // The clicked view is handed on, so one onViewClicked handler can serve both delete buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_more, "field 'delete_more' and method 'onViewClicked'");
    target.delete_more = Utils.castView(view, R.id.delete_more, "field 'delete_more'", TextView.class);
    deleteMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so the binding no longer holds the fragment once unbinding starts.
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.check_rl = null;
    target.delete_all = null;
    target.delete_more = null;

    // Detaching the listeners drops the reference to the fragment that the anonymous listener
    // classes captured.
    deleteAllView.setOnClickListener(null);
    deleteAllView = null;
    deleteMoreView.setOnClickListener(null);
    deleteMoreView = null;
  }
}
