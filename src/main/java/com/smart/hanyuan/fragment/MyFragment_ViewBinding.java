/*
 * Binds a MyFragment to its inflated layout. The constructor looks up each required view in the
 * source hierarchy by resource id and stores it in the fragment's fields. It attaches debounced
 * click listeners to six views, all of which forward to the fragment's single onViewClicked
 * method. Those six clickable views are also kept in this object so that unbind can detach their
 * listeners later. unbind may run once after the constructor; it clears the fragment's view fields
 * and the listeners, so the fragment stops holding the old views.
 */
package com.smart.hanyuan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.hanyuan.R;

/**
 * Provides unbinding from the view hierarchy for a {@link MyFragment}.
 */
public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Bound fragment, set in the constructor and nulled by unbind, which treats null as the sign
   * that the bindings were already cleared.
   */
  private MyFragment target;

  /**
   * These clickable views are kept only so unbind can remove their listeners. publish_fan,
   * publish_totals and publish_point have no fragment field, so they are referenced only here.
   */
  private View publishTotalView;
  private View publishFansView;
  private View publishPointsView;
  private View publishFanView;
  private View publishTotalsView;
  private View publishPointView;

  /**
   * Runs on the UI thread. Each findRequired call throws if its id is absent from source, and the
   * description string names the field in that error. A layout missing any of these ids therefore
   * fails here instead of leaving a null field.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // Reused holder for each view that needs a listener, because the listener is attached after
    // the lookup and any cast.
    View view;
    target.nickName = Utils.findRequiredViewAsType(source, R.id.my_user_name, "field 'nickName'", TextView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.my_user_head_image, "field 'headImage'", ImageView.class);
    target.my_collect = Utils.findRequiredViewAsType(source, R.id.my_collect, "field 'my_collect'", TextView.class);
    target.my_comment = Utils.findRequiredViewAsType(source, R.id.my_comment, "field 'my_comment'", TextView.class);
    target.my_zan = Utils.findRequiredViewAsType(source, R.id.my_zan, "field 'my_zan'", TextView.class);
    target.my_history = Utils.findRequiredViewAsType(source, R.id.my_history, "field 'my_history'", TextView.class);
    // These views are stored as plain View, so no widget type is checked for them.
    target.my_clean_cache = Utils.findRequiredView(source, R.id.my_clean_cache, "field 'my_clean_cache'");
    target.my_update = Utils.findRequiredView(source, R.id.my_update, "field 'my_update'");
    target.my_credit = Utils.findRequiredView(source, R.id.my_credit, "field 'my_credit'");
    target.my_cache_size = Utils.findRequiredViewAsType(source, R.id.my_cache_size, "field 'my_cache_size'", TextView.class);
    target.my_version = Utils.findRequiredViewAsType(source, R.id.my_version, "field 'my_version'", TextView.class);
    target.my_share = Utils.findRequiredView(source, R.id.my_share, "field 'my_share'");
    target.my_sao = Utils.findRequiredView(source, R.id.my_sao, "field 'my_sao'");
    target.my_sign = Utils.findRequiredView(source, R.id.my_sign, "field 'my_sign'");
    target.my_help = Utils.findRequiredView(source, R.id.my_help, "field 'my_help'");
    target.my_shake = Utils.findRequiredView(source, R.id.my_shake, "field 'my_shake'");
    target.my_uploadhelp = Utils.findRequiredView(source, R.id.my_uploadhelp, "field 'my_uploadhelp'");
    target.my_followhelp = Utils.findRequiredView(source, R.id.my_followhelp, "field 'my_followhelp'");
    target.my_baoliao = Utils.findRequiredView(source, R.id.my_baoliao, "field 'my_baoliao'");
    target.my_service = Utils.findRequiredView(source, R.id.my_service, "field 'my_service'");
    target.my_apply = Utils.findRequiredView(source, R.id.my_apply, "field 'my_apply'");
    target.my_join = Utils.findRequiredView(source, R.id.my_join, "field 'my_join'");
    target.my_volunteer = Utils.findRequiredView(source, R.id.my_volunteer, "field 'my_volunteer'");
    // Looked up once as a View, then cast to TextView for the field and kept untyped for the
    // listener. The cast throws if the layout uses another widget type at this id.
    view = Utils.findRequiredView(source, R.id.publish_total, "field 'publish_total' and method 'onViewClicked'");
    target.publish_total = Utils.castView(view, R.id.publish_total, "field 'publish_total'", TextView.class);
    publishTotalView = view;
    // DebouncingOnClickListener routes each accepted click to doClick, which passes the clicked
    // view on. Passing the view lets one onViewClicked handler serve all six buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_fans, "field 'publish_fans' and method 'onViewClicked'");
    target.publish_fans = Utils.castView(view, R.id.publish_fans, "field 'publish_fans'", TextView.class);
    publishFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_points, "field 'publish_points' and method 'onViewClicked'");
    target.publish_points = Utils.castView(view, R.id.publish_points, "field 'publish_points'", TextView.class);
    publishPointsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.my_about = Utils.findRequiredView(source, R.id.my_about, "field 'my_about'");
    target.my_secret = Utils.findRequiredView(source, R.id.my_secret, "field 'my_secret'");
    // publish_fan, publish_totals and publish_point get a listener but no fragment field. The
    // fragment reaches them only through the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.publish_fan, "method 'onViewClicked'");
    publishFanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_totals, "method 'onViewClicked'");
    publishTotalsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_point, "method 'onViewClicked'");
    publishPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind throws instead of silently succeeding, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so this binding lets go of the fragment even if a later
    // step throws.
    this.target = null;

    // Only the fragment's fields are nulled here; the views themselves are left as they are.
    target.nickName = null;
    target.headImage = null;
    target.my_collect = null;
    target.my_comment = null;
    target.my_zan = null;
    target.my_history = null;
    target.my_clean_cache = null;
    target.my_update = null;
    target.my_credit = null;
    target.my_cache_size = null;
    target.my_version = null;
    target.my_share = null;
    target.my_sao = null;
    target.my_sign = null;
    target.my_help = null;
    target.my_shake = null;
    target.my_uploadhelp = null;
    target.my_followhelp = null;
    target.my_baoliao = null;
    target.my_service = null;
    target.my_apply = null;
    target.my_join = null;
    target.my_volunteer = null;
    target.publish_total = null;
    target.publish_fans = null;
    target.publish_points = null;
    target.my_about = null;
    target.my_secret = null;

    // Removing the listeners matters because the anonymous classes capture the fragment through
    // the final target parameter. Left attached, they would keep the fragment reachable from the
    // views.
    publishTotalView.setOnClickListener(null);
    publishTotalView = null;
    publishFansView.setOnClickListener(null);
    publishFansView = null;
    publishPointsView.setOnClickListener(null);
    publishPointsView = null;
    publishFanView.setOnClickListener(null);
    publishFanView = null;
    publishTotalsView.setOnClickListener(null);
    publishTotalsView = null;
    publishPointView.setOnClickListener(null);
    publishPointView = null;
  }
}
