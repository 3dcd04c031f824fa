/*
 * Binds five child views of a banner item layout to fields of a NewsBannerItemView and clears them
 * again. The constructor looks up each view by id under the source view, using Butter Knife's
 * required-view lookup with the field name as the description. unbind nulls the same fields and
 * may run only once per binding.
 */
package com.smart.hanyuan.banner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.hanyuan.R;

public class NewsBannerItemView_ViewBinding implements Unbinder {
  private NewsBannerItemView target;

  @UiThread
  public NewsBannerItemView_ViewBinding(NewsBannerItemView target) {
    // The target is also its own source, so the ids are searched in the item view's own subtree.
    this(target, target);
  }

  @UiThread
  public NewsBannerItemView_ViewBinding(NewsBannerItemView target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_img, "field 'img'", ImageView.class);
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.banner_item_title_bg, "field 'img_bg'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_title, "field 'title'", TextView.class);
    target.contentType = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_content_flag, "field 'contentType'", TextView.class);
    target.mediaType = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_media_flag, "field 'mediaType'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsBannerItemView target = this.target;
    // this.target is nulled just below, so a second unbind finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.img_bg = null;
    target.title = null;
    target.contentType = null;
    target.mediaType = null;
  }
}
