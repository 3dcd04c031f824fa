/*
 * Binds the version and app-name text views of the about layout to an AppInfoFragment and clears
 * them again. Each view is found by id under the source view through Butter Knife's required-view
 * lookup.
 */
package com.smart.hanyuan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.hanyuan.R;

public class AppInfoFragment_ViewBinding implements Unbinder {
  private AppInfoFragment target;

  @UiThread
  public AppInfoFragment_ViewBinding(AppInfoFragment target, View source) {
    this.target = target;

    target.about_version = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'about_version'", TextView.class);
    target.about_appname = Utils.findRequiredViewAsType(source, R.id.about_appname, "field 'about_appname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppInfoFragment target = this.target;
    // unbind may run once only; the target is nulled right after this check, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.about_version = null;
    target.about_appname = null;
  }
}
