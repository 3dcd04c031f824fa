package com.smart.hanyuan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.hanyuan.R;

/**
 * Binds the publisher header and pager of PublishinfoFragment; the follow button, the fan count and
 * its caption (publish_fan) go to onViewClicked.
 */
public class PublishinfoFragment_ViewBinding implements Unbinder {
  private PublishinfoFragment target;

  private View publishCareView;
  private View publishFansView;
  private View publishFanView;

  @UiThread
  public PublishinfoFragment_ViewBinding(final PublishinfoFragment target, View source) {
    this.target = target;

    View view;
    target.colhome_line = Utils.findRequiredView(source, R.id.colhome_line, "field 'colhome_line'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
    target.publish_icon = Utils.findRequiredViewAsType(source, R.id.publish_icon, "field 'publish_icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.publish_care, "field 'publish_care' and method 'onViewClicked'");
    target.publish_care = Utils.castView(view, R.id.publish_care, "field 'publish_care'", Button.class);
    publishCareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.publish_total = Utils.findRequiredViewAsType(source, R.id.publish_total, "field 'publish_total'", TextView.class);
    target.publish_zans = Utils.findRequiredViewAsType(source, R.id.publish_zans, "field 'publish_zans'", TextView.class);
    view = Utils.findRequiredView(source, R.id.publish_fans, "field 'publish_fans' and method 'onViewClicked'");
    target.publish_fans = Utils.castView(view, R.id.publish_fans, "field 'publish_fans'", TextView.class);
    publishFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.publish_authentication = Utils.findRequiredViewAsType(source, R.id.publish_authentication, "field 'publish_authentication'", TextView.class);
    target.publish_des = Utils.findRequiredViewAsType(source, R.id.publish_des, "field 'publish_des'", TextView.class);
    // publish_fan is bound to no field; it is the caption beside the fan count.
    view = Utils.findRequiredView(source, R.id.publish_fan, "method 'onViewClicked'");
    publishFanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishinfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colhome_line = null;
    target.mViewPager = null;
    target.mSlidingTab = null;
    target.publish_icon = null;
    target.publish_care = null;
    target.publish_total = null;
    target.publish_zans = null;
    target.publish_fans = null;
    target.publish_authentication = null;
    target.publish_des = null;

    publishCareView.setOnClickListener(null);
    publishCareView = null;
    publishFansView.setOnClickListener(null);
    publishFansView = null;
    publishFanView.setOnClickListener(null);
    publishFanView = null;
  }
}
