/*
 * Binds the three @BindView fields of NewslistFragment to views in its layout by id, throwing if
 * any is missing or of the wrong type. No click listeners are set, so unbind only nulls the
 * fields. Calling unbind a second time throws because target is already null.
 */
package com.smart.hanyuan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.hanyuan.R;

/**
 * Provides unbinding from the view hierarchy for a {@link NewslistFragment}.
 */
public class NewslistFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fragment; null marks the bindings as cleared.
   */
  private NewslistFragment target;

  /**
   * The fragment's setup code uses mRecyclerView and mRefreshLayout without null checks, so they
   * must be bound before that setup runs.
   */
  @UiThread
  public NewslistFragment_ViewBinding(NewslistFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewslistFragment target = this.target;
    // Guards against double unbinding, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, mProgress is null, which the fragment's progress methods check for.
    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
