/*
 * Shows one wide image per item, sized from the screen width and loaded with Glide. Binding relies
 * on the context bound when a holder is created.
 */
package com.smart.hanyuan.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.hanyuan.R;

import java.util.List;

public class TianfuAdapter extends BaseRecyclerViewAdapter {
    private List<LmInforList.LmData> _list = null;

    public TianfuAdapter(RecyclerView recycleview, List<LmInforList.LmData> list) {
        super(recycleview);
        _list = list;
    }


    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        if (holder instanceof TianfuAdapterViewHolder) {
            TianfuAdapterViewHolder huodongViewHolder = (TianfuAdapterViewHolder) holder;
            LmInforList.LmData lmData = _list.get(position);
            // Unlike the subject list, the size and the load are applied on every bind whatever
            // the URL, so each recycled view is resized. On a 1080-wide screen the height is (1080
            // - 40) / 16 * 6 = 390.
            int imageWidth = DisplayUtil.getScreenWidth(getContext()) - 40;
            huodongViewHolder.image.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    imageWidth / 16 * 6));
            // Whatever getImg returns is passed to Glide, with a placeholder while it loads and
            // all variants cached on disk.
            GlideApp.with(getContext()).load(lmData.getImg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut640_240)
                    .dontAnimate()
                    .into(huodongViewHolder.image);
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new TianfuAdapterViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.tianfu_listview_item, parent, false));
    }

    /**
     * A private holder whose one image field is found by a $ lookup that runs after super(view)
     * returns.
     */
    private class TianfuAdapterViewHolder extends BaseViewHolder {
        ImageView image = (ImageView) $(R.id.tianfu_img);

        public TianfuAdapterViewHolder(View view) {
            super(view);
        }
    }
}
