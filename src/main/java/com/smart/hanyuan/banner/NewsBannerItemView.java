/*
 * One banner page, inflated into itself from the layout passed in, with its views bound by
 * ButterKnife in the constructor. attachEntity sets every view from one banner entry, so a reused
 * page shows only the latest entry.
 */
package com.smart.hanyuan.banner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.tools.NewsUtil;
import com.smart.hanyuan.R;

/**
 * One banner page: picture, title over a shade, and a play mark on videos.
 */
public class NewsBannerItemView extends FrameLayout {
    @BindView(R.id.widget_banner_item_img)
    ImageView img;
    @BindView(R.id.banner_item_title_bg)
    ImageView img_bg;
    @BindView(R.id.widget_banner_item_title)
    TextView title;
    @BindView(R.id.widget_banner_item_content_flag)
    TextView contentType;
    @BindView(R.id.widget_banner_item_media_flag)
    ImageView mediaType;

    public NewsBannerItemView(Context context, int layout) {
        super(context);
        // Inflation has to come before bind, because ButterKnife looks the views up among this
        // view's children.
        inflate(context, layout, this);
        ButterKnife.bind(this);
    }

    public void attachEntity(BannerInfoList.BannerInfo info) {
        // The wide placeholder shows until the picture loads.
        GlideApp.with(getContext()).load(info.getImg())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.defaut750_327)
                .dontAnimate()
                .into(img);
        title.setText(info.getTitle());
        // The content flag and media mark show only for the video media type and are hidden
        // otherwise, so a reused page never keeps them.
        boolean video = info.getMtype() == NewsUtil.MTYPE_VIDEO;
        contentType.setVisibility(video ? View.VISIBLE : View.GONE);
        mediaType.setVisibility(video ? View.VISIBLE : View.GONE);
    }
}
