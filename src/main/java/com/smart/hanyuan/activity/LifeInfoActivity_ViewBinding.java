/*
 * Binds views from a LifeInfoActivity layout to the activity's fields and sends clicks on five of
 * those views to the activity's onViewClicked, then undoes both in unbind. The constructor finds
 * each view by id in a root view and casts it when the field needs a concrete type. It also keeps
 * each clickable view in its own field so that unbind can detach the listeners later. Create it
 * once; a second unbind call throws.
 */
package com.smart.hanyuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.hanyuan.R;

public class LifeInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null here means the bindings were already cleared.
   */
  private LifeInfoActivity target;

  /**
   * Clickable views are held here rather than read back from the activity, because unbind nulls
   * the activity's fields first and fl_comment_icon and tv_comment have no activity field at all.
   */
  private View newsDiggClickable;

  private View newsFavClickable;

  private View newsShareClickable;

  private View flCommentIconClickable;

  private View tvCommentClickable;

  @UiThread
  public LifeInfoActivity_ViewBinding(LifeInfoActivity target) {
    // The decor view is the search root, so every bound id must already exist in the window, or
    // the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LifeInfoActivity_ViewBinding(final LifeInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent, and the quoted text names the field in that
    // error.
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", PowerfulRecyclerView.class);
    target.iv_back = Utils.findRequiredView(source, R.id.back, "field 'iv_back'");
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    // The view is kept in a local so it can be cast into the field and also get a listener.
    view = Utils.findRequiredView(source, R.id.news_digg, "field 'news_digg' and method 'onViewClicked'");
    target.news_digg = Utils.castView(view, R.id.news_digg, "field 'news_digg'", ImageView.class);
    newsDiggClickable = view;
    // All five listeners call the same onViewClicked, which must tell the sources apart by the
    // view it receives; debouncing drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_fav, "field 'news_fav' and method 'onViewClicked'");
    target.news_fav = Utils.castView(view, R.id.news_fav, "field 'news_fav'", ImageView.class);
    newsFavClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a click listener.
    target.share_empt = Utils.findRequiredView(source, R.id.share_empt, "field 'share_empt'");
    view = Utils.findRequiredView(source, R.id.news_share, "field 'news_share' and method 'onViewClicked'");
    target.news_share = Utils.castView(view, R.id.news_share, "field 'news_share'", ImageView.class);
    newsShareClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_comment_icon, "method 'onViewClicked'");
    flCommentIconClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onViewClicked'");
    tvCommentClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a repeated call fails at the check above.
    this.target = null;

    target.mFlContent = null;
    target.mRvComment = null;
    target.iv_back = null;
    target.mTvCommentCount = null;
    target.news_digg = null;
    target.news_fav = null;
    target.share_empt = null;
    target.news_share = null;

    // The anonymous listeners capture the target, so removing them stops these views from keeping
    // the activity reachable.
    newsDiggClickable.setOnClickListener(null);
    newsDiggClickable = null;
    newsFavClickable.setOnClickListener(null);
    newsFavClickable = null;
    newsShareClickable.setOnClickListener(null);
    newsShareClickable = null;
    flCommentIconClickable.setOnClickListener(null);
    flCommentIconClickable = null;
    tvCommentClickable.setOnClickListener(null);
    tvCommentClickable = null;
  }
}
