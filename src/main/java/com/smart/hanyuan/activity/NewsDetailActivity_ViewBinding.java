/*
 * Binds NewsDetailActivity's views and click handlers. The constructor finds each view by id in
 * the given root, stores the ones the activity keeps as fields, and sends taps on the like,
 * favourite, comment, comment icon and share views to the activity's onViewClicked. unbind undoes
 * this by clearing the activity's fields and every click listener, and it may run only once. Each
 * lookup is required, so a layout missing any of these ids fails when binding.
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

public class NewsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private NewsDetailActivity target;

  /**
   * The clickable views are kept here, apart from the activity's fields, so unbind can remove
   * their listeners, including views the activity does not store.
   */
  private View tvCommentClickable;
  private View flCommentIconClickable;
  private View newsFavClickable;
  private View newsDiggClickable;
  private View newsShareClickable;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    // Searches the whole window's decor view, so it must run after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    View view;
    // The message string is used only in the error raised when the id is missing or the view has
    // the wrong type.
    target.iv_back = Utils.findRequiredView(source, R.id.back, "field 'iv_back'");
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", PowerfulRecyclerView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.news_digg, "field 'news_digg' and method 'onViewClicked'");
    target.news_digg = Utils.castView(view, R.id.news_digg, "field 'news_digg'", ImageView.class);
    newsDiggClickable = view;
    // DebouncingOnClickListener drops clicks that come right after one it has just passed on, so a
    // quick double tap reaches onViewClicked once.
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
    // tv_comment, fl_comment_icon and news_share get no field, only the shared onViewClicked,
    // which receives the tapped view.
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onViewClicked'");
    tvCommentClickable = view;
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
    view = Utils.findRequiredView(source, R.id.news_share, "method 'onViewClicked'");
    newsShareClickable = view;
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
    NewsDetailActivity target = this.target;
    // A second unbind throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.mRvComment = null;
    target.mTvCommentCount = null;
    target.mFlContent = null;
    target.news_digg = null;
    target.news_fav = null;

    // Removing each listener also drops the view's reference to the activity held by the anonymous
    // listener.
    tvCommentClickable.setOnClickListener(null);
    tvCommentClickable = null;
    flCommentIconClickable.setOnClickListener(null);
    flCommentIconClickable = null;
    newsFavClickable.setOnClickListener(null);
    newsFavClickable = null;
    newsDiggClickable.setOnClickListener(null);
    newsDiggClickable = null;
    newsShareClickable.setOnClickListener(null);
    newsShareClickable = null;
  }
}
