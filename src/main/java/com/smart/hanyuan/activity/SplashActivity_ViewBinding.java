/*
 * Connects SplashActivity's fields to the views of its layout and clears them again. The
 * constructor fills splash_img, mask and splash_countProgress from the given root view, and
 * unbind() nulls the same three fields, so it must run only once per binding.
 */
package com.smart.hanyuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CountDownProgressView;
import com.smart.hanyuan.R;
import com.youth.banner.Banner;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.splash_img = Utils.findRequiredViewAsType(source, R.id.splash_img, "field 'splash_img'", Banner.class);
    // findRequiredView fails with a message naming the field if R.id.mask is absent from the root,
    // so the layout must always contain it.
    target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
    target.splash_countProgress = Utils.findRequiredViewAsType(source, R.id.splash_countProgress, "field 'splash_countProgress'", CountDownProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // Clearing target first makes a second unbind() throw rather than silently null fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splash_img = null;
    target.mask = null;
    target.splash_countProgress = null;
  }
}
