/*
 * Binds seven views of the message-reply screen into fields of a MessageReplyActivity, and nulls
 * them on unbind. The views are the send and read times, sender avatar, message text, reply
 * button, back view and title. Lookups start from the given root view, or from the window's decor
 * view when only the activity is passed. Each lookup throws if its id is absent.
 */
package com.smart.hanyuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.hanyuan.R;

public class MessageReplyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses it to detect a repeated call.
   */
  private MessageReplyActivity target;

  @UiThread
  public MessageReplyActivity_ViewBinding(MessageReplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageReplyActivity_ViewBinding(MessageReplyActivity target, View source) {
    this.target = target;

    target.sendtime = Utils.findRequiredViewAsType(source, R.id.sendtime, "field 'sendtime'", TextView.class);
    target.useLogo = Utils.findRequiredViewAsType(source, R.id.useLogo, "field 'useLogo'", ImageView.class);
    target.sendcontent = Utils.findRequiredViewAsType(source, R.id.sendcontent, "field 'sendcontent'", TextView.class);
    target.readtime = Utils.findRequiredViewAsType(source, R.id.readtime, "field 'readtime'", TextView.class);
    // usereply must be a Button; a view of another class under that id makes this lookup throw.
    target.usereply = Utils.findRequiredViewAsType(source, R.id.usereply, "field 'usereply'", Button.class);
    // back is bound as a plain View, so any view type under that id is accepted.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageReplyActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the activity holds no view references after unbind; the activity
    // must not touch them afterwards.
    target.sendtime = null;
    target.useLogo = null;
    target.sendcontent = null;
    target.readtime = null;
    target.usereply = null;
    target.back = null;
    target.titleview = null;
  }
}
