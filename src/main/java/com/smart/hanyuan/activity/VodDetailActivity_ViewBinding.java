/*
 * Wires VodDetailActivity's views by id and routes five clickable views (digg, favourite, comment
 * icon, comment text and share) to the activity's onViewClicked through debouncing listeners. Each
 * clickable view is also kept in a field here so that unbind can remove its listener. digg and fav
 * are additionally assigned to activity fields, while the other three are only clicked. unbind
 * clears the activity's view fields, detaches all five listeners and throws if it is called twice.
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

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

public class VodDetailActivity_ViewBinding implements Unbinder {
  private VodDetailActivity target;

  /**
   * These fields are held only so unbind can reach the views and detach their listeners.
   */
  private View newsDiggClickable;
  private View newsFavClickable;
  private View flCommentIconClickable;
  private View tvCommentClickable;
  private View newsShareClickable;

  @UiThread
  public VodDetailActivity_ViewBinding(VodDetailActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VodDetailActivity_ViewBinding(final VodDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found first as a plain View, then cast where an
    // activity field needs it.
    View view;
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", PowerfulRecyclerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mPlayerView'", IJKPlayerView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.news_digg, "field 'news_digg' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before assigning it; the message text
    // names the field in any error.
    target.news_digg = Utils.castView(view, R.id.news_digg, "field 'news_digg'", ImageView.class);
    newsDiggClickable = view;
    // DebouncingOnClickListener ignores clicks that follow too closely after one it has just
    // handled, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five views share this one handler, which must tell them apart by the clicked view it
        // receives.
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
    // No activity field receives this view; only the listener is attached.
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
    VodDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any field is nulled, so a second unbind throws instead of running
    // again.
    this.target = null;

    target.mFlContent = null;
    target.mRvComment = null;
    target.iv_back = null;
    target.mPlayerView = null;
    target.mTvCommentCount = null;
    target.news_digg = null;
    target.news_fav = null;

    // Each listener is set to null before its reference is dropped, so the views no longer hold
    // listeners that point at target.
    newsDiggClickable.setOnClickListener(null);
    newsDiggClickable = null;
    newsFavClickable.setOnClickListener(null);
    newsFavClickable = null;
    flCommentIconClickable.setOnClickListener(null);
    flCommentIconClickable = null;
    tvCommentClickable.setOnClickListener(null);
    tvCommentClickable = null;
    newsShareClickable.setOnClickListener(null);
    newsShareClickable = null;
  }
}
