/*
 * Connects FansInfoFragment's annotated fields to the views in its inflated layout and routes the
 * four header buttons' clicks to onViewClicked. The constructor looks up each id in source and
 * fails, using the quoted field description in its message, when a required view is absent or of
 * the wrong type. unbind undoes every binding, and it can run only once.
 */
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

public class FansInfoFragment_ViewBinding implements Unbinder {
  private FansInfoFragment target;

  /**
   * The four clickable views are kept so unbind can detach their listeners even after the
   * fragment's fields have been cleared.
   */
  private View publishCareView;
  private View publishTotalView;
  private View publishFanView;
  private View publishMsgView;

  @UiThread
  public FansInfoFragment_ViewBinding(final FansInfoFragment fragment, View source) {
    target = fragment;

    fragment.publish_icon = Utils.findRequiredViewAsType(source, R.id.publish_icon, "field 'publish_icon'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.publish_care, "field 'publish_care' and method 'onViewClicked'");
    fragment.publish_care = Utils.castView(view, R.id.publish_care, "field 'publish_care'", Button.class);
    publishCareView = view;
    // Each button gets a DebouncingOnClickListener, which filters rapid repeat clicks before
    // forwarding to onViewClicked. There, the clicked view's id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_msg, "field 'publish_msg' and method 'onViewClicked'");
    fragment.publish_msg = Utils.castView(view, R.id.publish_msg, "field 'publish_msg'", Button.class);
    publishMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
    // The id is publish_fan while the field is publish_fans, and the description string names the
    // field.
    view = Utils.findRequiredView(source, R.id.publish_fan, "field 'publish_fans' and method 'onViewClicked'");
    fragment.publish_fans = Utils.castView(view, R.id.publish_fan, "field 'publish_fans'", Button.class);
    publishFanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_total, "field 'publish_total' and method 'onViewClicked'");
    fragment.publish_total = Utils.castView(view, R.id.publish_total, "field 'publish_total'", Button.class);
    publishTotalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
    fragment.publish_name = Utils.findRequiredViewAsType(source, R.id.publish_name, "field 'publish_name'", TextView.class);
    fragment.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    fragment.colhome_line = Utils.findRequiredView(source, R.id.colhome_line, "field 'colhome_line'");
    fragment.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansInfoFragment target = this.target;
    // A second unbind fails here, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment holds no views once they are unbound. The listeners
    // are then removed through the saved views, since the fragment's fields are already null by
    // that point.
    target.publish_icon = null;
    target.publish_care = null;
    target.publish_msg = null;
    target.publish_fans = null;
    target.publish_total = null;
    target.publish_name = null;
    target.mViewPager = null;
    target.colhome_line = null;
    target.mSlidingTab = null;

    publishCareView.setOnClickListener(null);
    publishCareView = null;
    publishTotalView.setOnClickListener(null);
    publishTotalView = null;
    publishFanView.setOnClickListener(null);
    publishFanView = null;
    publishMsgView.setOnClickListener(null);
    publishMsgView = null;
  }
}
