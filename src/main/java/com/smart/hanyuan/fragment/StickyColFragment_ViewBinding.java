/*
 * Binds the fragment's annotated view fields to views looked up by id in the inflated root, and
 * clears them again on unbind. Each lookup is required, so a missing view or a view of the wrong
 * type fails at bind time, and the message names the field.
 */
package com.smart.hanyuan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.hanyuan.R;

import general.smart.uicompotent.banner.BannerView;
import general.smart.uicompotent.bannergird.BannerGirdView;

public class StickyColFragment_ViewBinding implements Unbinder {
  private StickyColFragment target;

  @UiThread
  public StickyColFragment_ViewBinding(StickyColFragment target, View source) {
    this.target = target;

    // The string is the field description used in the failure message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.colhome_line = Utils.findRequiredView(source, R.id.colhome_line, "field 'colhome_line'");
    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
    target.centerbannerView = Utils.findRequiredViewAsType(source, R.id.news_center, "field 'centerbannerView'", BannerGirdView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.news_head_banner, "field 'bannerView'", BannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickyColFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views in its old layout.
    target.mViewPager = null;
    target.colhome_line = null;
    target.mSlidingTab = null;
    target.centerbannerView = null;
    target.bannerView = null;
  }
}
