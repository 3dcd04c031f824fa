/*
 * Shows live-channel entries in a RecyclerView, two per screen width, each with a picture and a
 * title. It uses the project's BaseRecyclerViewAdapter, which needs the parent's context bound in
 * onCreateViewHolder before holders are built. Binding tolerates a null entry or a missing image
 * URL.
 */
package com.smart.hanyuan.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.hanyuan.R;

import java.util.List;

public class LivelistFragmentAdapter extends BaseRecyclerViewAdapter{

    private List<LiveList.Liveinfor> _list = null;
    /**
     * Keeps the caller's list itself, so changes to that list show after the adapter is notified.
     */
    public LivelistFragmentAdapter(RecyclerView recyclerView, List<LiveList.Liveinfor> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return this._list == null ? 0 : this._list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Holders of any other type skip this filling and go only to the base bind.
        if (holder instanceof TextItemViewHolder) {
            final TextItemViewHolder _holder = (TextItemViewHolder) holder;
            final LiveList.Liveinfor entry = _list.get(position);
            // A null entry skips the image and shows no title.
            if(entry!=null){
                // With no image URL, the default is set as the background, and the picture of an
                // earlier bind of a recycled cell is cleared.
                if(entry.getImg()!=null&& entry.getImg().length()>0){
                    // A non-empty URL is loaded with disk caching and a placeholder while it
                    // loads.
                    GlideApp.with(getContext()).load(entry.getImg()).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut640_360)
                            .dontAnimate()
                            .into(_holder.image);
                }
                else{
                    GlideApp.with(getContext()).clear(_holder.image);
                    _holder.image.setBackgroundResource(R.mipmap.defaut640_360);
                }
            }

            _holder.title.setText(entry == null ? null : entry.getTitle());
        }
        // The base class bind runs after the cell's views are filled.
        super.onBindViewHolder(holder, position);
    }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is bound first, because the holder constructor reads it to size the cell.
        bindContext(parent.getContext());
        return new TextItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.livelinitem_layout, parent, false));
    }
    private class TextItemViewHolder extends BaseViewHolder {

        ImageView image;
        TextView title;

        public TextItemViewHolder(View itemView) {
            super(itemView);
            image=$(R.id.radio_img);
            title=$(R.id.radio_title);
            // Each cell is half the screen width, so a 1080 px screen gives 540 px cells; the
            // height wraps the content.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.getScreenWidth(getContext()) / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
