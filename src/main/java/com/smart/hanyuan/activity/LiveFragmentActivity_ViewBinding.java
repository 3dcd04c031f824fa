/*
 * Binds the back view, title text and top image of a LiveFragmentActivity by id, and nulls them
 * again on unbind. Ids are searched under the given root or, by default, under the window's decor
 * view.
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

public class LiveFragmentActivity_ViewBinding implements Unbinder {
  private LiveFragmentActivity target;

  @UiThread
  public LiveFragmentActivity_ViewBinding(LiveFragmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveFragmentActivity_ViewBinding(LiveFragmentActivity target, View source) {
    this.target = target;

    // back is bound as a plain View, so any view type with that id is accepted. The other two are
    // checked against TextView and ImageView.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.main_topimg = Utils.findRequiredViewAsType(source, R.id.main_topimg, "field 'main_topimg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFragmentActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.main_topimg = null;
  }
}
