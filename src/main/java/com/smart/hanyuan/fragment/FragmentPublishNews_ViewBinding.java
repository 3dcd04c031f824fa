/*
 * ButterKnife view binding for FragmentPublishNews. The constructor finds the required
 * RecyclerView and CircleProgressView in the inflated layout and assigns them to the fragment's
 * fields. unbind clears those fields and its own reference, and a second unbind throws.
 */
package com.smart.hanyuan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.hanyuan.R;

public class FragmentPublishNews_ViewBinding implements Unbinder {
  private FragmentPublishNews target;

  @UiThread
  public FragmentPublishNews_ViewBinding(FragmentPublishNews target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPublishNews target = this.target;
    // Clearing target first makes every later unbind call hit this check and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
  }
}
