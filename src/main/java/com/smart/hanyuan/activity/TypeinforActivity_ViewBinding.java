/*
 * Connects TypeinforActivity's back, titleview and live_share fields to views in its layout and
 * clears them on unbind(). The first constructor searches the window's decor view, and the second
 * accepts any root view.
 */
package com.smart.hanyuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.hanyuan.R;

public class TypeinforActivity_ViewBinding implements Unbinder {
  private TypeinforActivity target;

  @UiThread
  public TypeinforActivity_ViewBinding(TypeinforActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TypeinforActivity_ViewBinding(TypeinforActivity target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if its id is missing, so the layout must
    // provide back, title and live_share.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.live_share = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'live_share'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeinforActivity target = this.target;
    // Clearing target before nulling the fields makes a repeated unbind() throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.live_share = null;
  }
}
