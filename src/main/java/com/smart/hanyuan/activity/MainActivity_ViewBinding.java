/*
 * Wires twenty-five views of the main screen into fields of a MainActivity, and nulls them on
 * unbind. The views include the search bar, the recommendation and history lists, the bottom tabs
 * and the top message badge. The constructor must run after the layout is in place: every lookup
 * is required and throws if its id is missing or, for typed lookups, if the view is of another
 * class. The single target field doubles as the bound/unbound flag, set in the constructor and
 * cleared at the start of unbind.
 */
package com.smart.hanyuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.smart.core.hintlayout.AutoHintLayout;
import com.smart.hanyuan.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view covers the whole window, including views outside the content layout, so every
    // id below is resolved from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.top_search = Utils.findRequiredViewAsType(source, R.id.top_search, "field 'top_search'", EditText.class);
    // top_search_layout must be an AutoHintLayout and top_search an EditText, or these lookups
    // throw.
    target.top_search_layout = Utils.findRequiredViewAsType(source, R.id.top_search_layout, "field 'top_search_layout'", AutoHintLayout.class);
    target.mian_back = Utils.findRequiredViewAsType(source, R.id.mian_back, "field 'mian_back'", ImageView.class);
    target.mian_search = Utils.findRequiredViewAsType(source, R.id.mian_search, "field 'mian_search'", TextView.class);
    target.main_fl = Utils.findRequiredViewAsType(source, R.id.main_fl, "field 'main_fl'", FrameLayout.class);
    // mian_top, home_topview, rl_bottom, msg_layout and main_right are plain View lookups with no
    // type check, so their layout elements can change type freely.
    target.mian_top = Utils.findRequiredView(source, R.id.mian_top, "field 'mian_top'");
    // The three lists use the ids rv_recommend_bar_1, rv_recommend_bar_2 and
    // rv_recommend_bar_history, and each must be a RecyclerView.
    target.recyclerViewRecommend1 = Utils.findRequiredViewAsType(source, R.id.rv_recommend_bar_1, "field 'recyclerViewRecommend1'", RecyclerView.class);
    target.recyclerViewRecommend2 = Utils.findRequiredViewAsType(source, R.id.rv_recommend_bar_2, "field 'recyclerViewRecommend2'", RecyclerView.class);
    target.recyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.rv_recommend_bar_history, "field 'recyclerViewHistory'", RecyclerView.class);
    target.home_topview = Utils.findRequiredView(source, R.id.home_topview, "field 'home_topview'");
    // Field and id names differ here (ivHistoryDelete from iv_delete, tvHistoryDeleteFinish from
    // tv_finish). Renaming either side means editing this line and its counterpart in unbind.
    target.ivHistoryDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivHistoryDelete'", ImageView.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    target.tvHistoryDeleteFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvHistoryDeleteFinish'", TextView.class);
    target.llShowRecommendBar = Utils.findRequiredViewAsType(source, R.id.linear_show_recommend, "field 'llShowRecommendBar'", LinearLayout.class);
    target.llRecommend1Bar = Utils.findRequiredViewAsType(source, R.id.linear_recommendbar1, "field 'llRecommend1Bar'", LinearLayout.class);
    target.llRecommend2Bar = Utils.findRequiredViewAsType(source, R.id.linear_recommendbar2, "field 'llRecommend2Bar'", LinearLayout.class);
    target.search_scrollview = Utils.findRequiredViewAsType(source, R.id.search_scrollview, "field 'search_scrollview'", NestedScrollView.class);
    // mMainBottomRG is bound as a CommonTabLayout, so the view with id main_bottom must be that
    // class or a subclass, or this throws.
    target.mMainBottomRG = Utils.findRequiredViewAsType(source, R.id.main_bottom, "field 'mMainBottomRG'", CommonTabLayout.class);
    target.main_topimg = Utils.findRequiredViewAsType(source, R.id.main_topimg, "field 'main_topimg'", ImageView.class);
    target.rl_bottom = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'");
    target.msg_layout = Utils.findRequiredView(source, R.id.msg_layout, "field 'msg_layout'");
    target.topmsg_count = Utils.findRequiredViewAsType(source, R.id.topmsg_count, "field 'topmsg_count'", TextView.class);
    target.topmsg = Utils.findRequiredViewAsType(source, R.id.topmsg, "field 'topmsg'", ImageView.class);
    target.main_left = Utils.findRequiredViewAsType(source, R.id.main_left, "field 'main_left'", ImageView.class);
    target.main_right = Utils.findRequiredView(source, R.id.main_right, "field 'main_right'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind twice reaches this throw, since target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. A field added above without a matching
    // line here keeps its view reference after unbind.
    target.top_search = null;
    target.top_search_layout = null;
    target.mian_back = null;
    target.mian_search = null;
    target.main_fl = null;
    target.mian_top = null;
    target.recyclerViewRecommend1 = null;
    target.recyclerViewRecommend2 = null;
    target.recyclerViewHistory = null;
    target.home_topview = null;
    target.ivHistoryDelete = null;
    target.tvHistory = null;
    target.tvHistoryDeleteFinish = null;
    target.llShowRecommendBar = null;
    target.llRecommend1Bar = null;
    target.llRecommend2Bar = null;
    target.search_scrollview = null;
    target.mMainBottomRG = null;
    target.main_topimg = null;
    target.rl_bottom = null;
    target.msg_layout = null;
    target.topmsg_count = null;
    target.topmsg = null;
    target.main_left = null;
    target.main_right = null;
  }
}
