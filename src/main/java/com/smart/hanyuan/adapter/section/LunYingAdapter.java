/*
 * Shows news items in a RecyclerView. Each cell shows the first image of the item, a title whose
 * color marks whether it has been read, a read count and an author. It uses the project's
 * BaseRecyclerViewAdapter, so the context is bound in onCreateViewHolder before the holder is
 * created and before Glide uses getContext().
 */
package com.smart.hanyuan.adapter.section;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.hanyuan.R;

import java.util.List;

public class LunYingAdapter extends BaseRecyclerViewAdapter{
    private List<NewsInfoList.NewsInfo> _list = null;

    /**
     * Keeps the caller's list itself; a null list is shown as empty.
     */
    public LunYingAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        return this._list == null ? 0 : this._list.size();
    }

    public class LunYingAdapterViewHolder extends BaseViewHolder {
        ImageView image;
        /**
         * This title view is public, so code outside the adapter can reach it through the holder,
         * for example to recolor the title after an item is read.
         */
        public TextView lueying_lm_title;
        TextView hits;
        TextView author;

        public LunYingAdapterViewHolder(View itemView) {
            super(itemView);
            image=$(R.id.lueying_lm_img);
            lueying_lm_title=$(R.id.lueying_lm_title);
            hits=$(R.id.vod_lm_look);
            author=$(R.id.lueying_title);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Holders of any other type skip this filling and go only to the base bind.
        if (holder instanceof LunYingAdapterViewHolder) {
            final LunYingAdapterViewHolder _holder = (LunYingAdapterViewHolder) holder;
            final NewsInfoList.NewsInfo entry = _list.get(position);
            // Only the first image is used. With no images, a recycled holder's previous picture
            // is cleared.
            if (entry.getImgs()!=null&&entry.getImgs().size()>0){
                GlideApp.with(getContext()).load(entry.getImgs().get(0)).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .dontAnimate()
                        .into(_holder.image);
            } else {
                GlideApp.with(getContext()).clear(_holder.image);
            }


            // Both branches set a color, so a reused holder never keeps the gray of an earlier
            // read item.
            if(entry.isReaded())
            {
                _holder.lueying_lm_title.setTextColor(Color.GRAY);
            }
            else
            {
                _holder.lueying_lm_title.setTextColor(Color.BLACK);
            }
            _holder.lueying_lm_title.setText(entry.getTitle());

            // The count is shown after a fixed label with a trailing space; for example, hits of
            // 25 gives the label, then "25 ".
            _holder.hits.setText("阅读量:"+entry.getHits()+" ");
            _holder.author.setText(entry.getAuthor());
        }
        // The base class bind runs after the cell's views are filled.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is bound before the holder is built, so that getContext() works in
        // onBindViewHolder.
        bindContext(parent.getContext());
        return new LunYingAdapterViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.lunying_gv_item, parent, false));
    }
}
