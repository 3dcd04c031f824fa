/*
 * Fills a grid of images: each cell loads its item's image into single_gv_img, with a default
 * placeholder shown while it loads.
 */
package com.smart.hanyuan.adapter.section;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.hanyuan.R;

import java.util.List;

public class SingleGirdAdapter extends BaseQuickAdapter {
    private Context mContext;


    public SingleGirdAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<LmInforList.LmData> data) {
        super(layoutResId, data);
        mContext = context;
    }


    @Override
    protected final void convert(BaseViewHolder helper, Object item) {
        LmInforList.LmData data = (LmInforList.LmData) item;
        GlideApp.with(mContext).load(data.getImg())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.defaut500_500)
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.single_gv_img));
    }

    /**
     * This typed overload has the same loading steps as the override above, and the override does
     * not call it.
     */
    private void convert(BaseViewHolder helper, LmInforList.LmData data) {
        GlideApp.with(mContext).load(data.getImg())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.defaut500_500)
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.single_gv_img));
    }

}
