/*
 * Fills a grid of subject images. Each image is sized to half the screen width less a margin
 * before the item's picture is loaded with a centered crop.
 */
package com.smart.hanyuan.adapter.section;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
import com.smart.core.tools.DisplayUtil;
import com.smart.hanyuan.R;

import java.util.List;

public class SubjectGirdAdapter extends BaseQuickAdapter {
    private Context mContext;

    public SubjectGirdAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<SubjectContent.Subject> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected final void convert(BaseViewHolder helper, Object item) {
        SubjectContent.Subject subject = (SubjectContent.Subject) item;
        int imageWidth = ((DisplayUtil.getScreenWidth(mContext) - 35) / 2);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageWidth / 29 * 12);
        ((ImageView) helper.getView(R.id.shop_img))
                .setLayoutParams(params);
        GlideApp.with(mContext).load(subject.getImg())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.defaut640_360)
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.shop_img));
    }

    /**
     * This typed overload has the same sizing and loading steps as the override above, and the
     * override does not call it.
     */
    private void convert(BaseViewHolder helper, SubjectContent.Subject subject) {
        int imageWidth = ((DisplayUtil.getScreenWidth(mContext) - 35) / 2);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageWidth / 29 * 12);
        ((ImageView) helper.getView(R.id.shop_img))
                .setLayoutParams(params);
        GlideApp.with(mContext).load(subject.getImg())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.defaut640_360)
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.shop_img));
    }

}
