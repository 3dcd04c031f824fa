/*
 * Binds five views of the care screen layout to fields of an AllCareFragment and clears them
 * again. Each view is found by id under the source view through Butter Knife's required-view
 * lookup, and unbind nulls the same fields once.
 */
package com.smart.hanyuan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.hanyuan.R;

public class AllCareFragment_ViewBinding implements Unbinder {
  private AllCareFragment target;

  @UiThread
  public AllCareFragment_ViewBinding(AllCareFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
    target.button_more_columns = Utils.findRequiredViewAsType(source, R.id.button_more_columns, "field 'button_more_columns'", ImageView.class);
    // loginview is a plain View field, so it is looked up without a type cast.
    target.loginview = Utils.findRequiredView(source, R.id.loginview, "field 'loginview'");
    target.all_carelogin = Utils.findRequiredViewAsType(source, R.id.all_carelogin, "field 'all_carelogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCareFragment target = this.target;
    // A second unbind finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mSlidingTab = null;
    target.button_more_columns = null;
    target.loginview = null;
    target.all_carelogin = null;
  }
}
