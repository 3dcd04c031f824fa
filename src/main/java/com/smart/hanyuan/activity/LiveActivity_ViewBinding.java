/*
 * Connects fifteen widgets of the live-playback screen to fields of a LiveActivity, and later
 * detaches them. A constructor looks up each id under a root view and stores the result directly
 * in the activity's fields. Those fields are therefore usable only after construction and until
 * unbind. unbind first clears the link to the activity, then nulls every field, so a second call
 * fails rather than repeating silently.
 */
package com.smart.hanyuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.smart.hanyuan.R;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

public class LiveActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  private LiveActivity target;

  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up in the whole
    // window hierarchy. The activity's content view must already be set, or the lookups below
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException if its id is missing, and the AsType variants
    // also throw if the view is not of the given class. The quoted "field '...'" text names the
    // field in that message.
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.test_player, "field 'mPlayerView'", IJKPlayerView.class);
    // back, livelistLayout, contentLayout, commentView, comment_layout and program_layout are
    // bound as plain View, with no type check.
    target.back = Utils.findRequiredView(source, R.id.iv_back, "field 'back'");
    target.live_listview = Utils.findRequiredViewAsType(source, R.id.live_listview, "field 'live_listview'", ListView.class);
    target.livelistLayout = Utils.findRequiredView(source, R.id.live_list_layout, "field 'livelistLayout'");
    target.contentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.commentView = Utils.findRequiredView(source, R.id.live_comment_layout, "field 'commentView'");
    target.live_change_to_program_btn = Utils.findRequiredViewAsType(source, R.id.live_change_to_program_btn, "field 'live_change_to_program_btn'", ImageView.class);
    target.comment_btn = Utils.findRequiredViewAsType(source, R.id.comment_btn, "field 'comment_btn'", ImageView.class);
    target.comment_layout = Utils.findRequiredView(source, R.id.comment_layout, "field 'comment_layout'");
    target.program_layout = Utils.findRequiredView(source, R.id.program_layout, "field 'program_layout'");
    target.live_comment_edittext = Utils.findRequiredViewAsType(source, R.id.live_comment_edittext, "field 'live_comment_edittext'", TextView.class);
    target.radio_top = Utils.findRequiredViewAsType(source, R.id.live_radio_top, "field 'radio_top'", RadioGroup.class);
    target.mhsv = Utils.findRequiredViewAsType(source, R.id.live_mhsv, "field 'mhsv'", CommonTabLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.live_radio_fl, "field 'mFrameLayout'", FrameLayout.class);
    target.iv_top_more = Utils.findRequiredViewAsType(source, R.id.iv_top_more, "field 'iv_top_more'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveActivity target = this.target;
    // Reads the field into a local first, so the null check and the clearing below act on one
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views. Code in the activity must
    // not use them after unbind.
    target.mPlayerView = null;
    target.back = null;
    target.live_listview = null;
    target.livelistLayout = null;
    target.contentLayout = null;
    target.commentView = null;
    target.live_change_to_program_btn = null;
    target.comment_btn = null;
    target.comment_layout = null;
    target.program_layout = null;
    target.live_comment_edittext = null;
    target.radio_top = null;
    target.mhsv = null;
    target.mFrameLayout = null;
    target.iv_top_more = null;
  }
}
