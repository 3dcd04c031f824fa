/*
 * Assigns RecogActivity's view fields by id, searching either the activity's decor view or a given
 * root view, and clears them again on unbind. Each lookup is required, so a missing view fails
 * during binding and names the field in the error.
 */
package com.smart.core.bdspeech;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.hanyuan.R;

public class RecogActivity_ViewBinding implements Unbinder {
  private RecogActivity target;

  @UiThread
  public RecogActivity_ViewBinding(RecogActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecogActivity_ViewBinding(RecogActivity target, View source) {
    this.target = target;

    target.recog_close = Utils.findRequiredViewAsType(source, R.id.recog_close, "field 'recog_close'", ImageView.class);
    target.recog_bottom = Utils.findRequiredView(source, R.id.recog_bottom, "field 'recog_bottom'");
    target.recog_on = Utils.findRequiredViewAsType(source, R.id.recog_on, "field 'recog_on'", ImageView.class);
    target.recog_pause = Utils.findRequiredViewAsType(source, R.id.recog_pause, "field 'recog_pause'", ImageView.class);
    target.text_host = Utils.findRequiredViewAsType(source, R.id.text_host, "field 'text_host'", TextView.class);
    target.sv_show = Utils.findRequiredViewAsType(source, R.id.sv_show, "field 'sv_show'", ScrollView.class);
    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecogActivity target = this.target;
    // A second unbind throws, because the target is cleared after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer keeps its views after unbinding.
    target.recog_close = null;
    target.recog_bottom = null;
    target.recog_on = null;
    target.recog_pause = null;
    target.text_host = null;
    target.sv_show = null;
    target.ll_layout = null;
  }
}
