/*
 * Fills a home-screen grid of icon and title cells from HomeGridItem entries, with the icon source
 * chosen by the item's icontype. Type 0 holds a drawable resource id as a decimal string and type
 * 1 holds an image URL for Glide. An empty or null icon falls back to the default image. Each
 * holder sizes its icon square from the screen width when it is built.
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
import com.smart.core.cmsdata.model.v1_1.HomeGridItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.hanyuan.R;

import java.util.List;

public class HomeGridAdapter extends BaseRecyclerViewAdapter {
    private List<HomeGridItem> _list = null;
    public HomeGridAdapter(RecyclerView recyclerView, List<HomeGridItem> list) {
        super( recyclerView );
        this._list = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding never reads it.
        return  (this._list==null?0:this._list.size());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holderBase, int position) {
        if(holderBase instanceof ImgItemViewHolder) {
            ImgItemViewHolder holder = (ImgItemViewHolder)holderBase;
            HomeGridItem data = this._list.get(position);
            if (data.getIcon() != null && !data.getIcon().isEmpty()){
                // Type 0 first clears any Glide request and image left by a recycled cell, so a
                // late load can't cover the resource drawn as the background.
                if (data.getIcontype() == 0) {
                    GlideApp.with( this.getContext() ).clear( holder.iconView );
                    holder.iconView.setImageDrawable( null );
                    // The icon string must parse as an int resource id; a non-numeric value throws
                    // NumberFormatException here.
                    holder.iconView.setBackgroundResource( Integer.parseInt( data.getIcon() ) );
                    holder.titleView.setText( data.getTitle() );
                } else if (data.getIcontype() == 1) {
                    // 显示网络图片
                    if (data.getIcon() != null && data.getIcon() != "") {
                        GlideApp.with( this.getContext() )
                                .load( data.getIcon() )
                                .diskCacheStrategy( DiskCacheStrategy.ALL )
                                .placeholder( R.mipmap.defaut500_500 )
                                .dontAnimate()
                                .into( holder.iconView );
                    } else {
                        holder.iconView.setImageResource( R.mipmap.defaut500_500 );
                    }
                    holder.titleView.setText( data.getTitle() );
                }
            } else {
                holder.iconView.setImageResource( R.mipmap.defaut500_500 );
                holder.titleView.setText( data.getTitle() );
            }
        }
        super.onBindViewHolder(holderBase, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Bound here so that getContext is set for the holder constructor, which reads the screen
        // width, and for later binds.
        this.bindContext( parent.getContext());
        return  new ImgItemViewHolder( LayoutInflater.from(this.getContext()).inflate(R.layout.home_grid_item, parent,false));
    }



    // region viewholder
    private class ImgItemViewHolder extends BaseViewHolder {
        ImageView iconView;
        TextView titleView;
        public ImgItemViewHolder(View itemView) {
            super(itemView);
            this.iconView = ($(R.id.home_item_icon));
            this.titleView = ($(R.id.home_item_title));
            // A 1080-pixel-wide screen gives 880, so each icon is 220 by 220 pixels with 20-pixel
            // side margins, 260 per cell, or 1040 for four cells.
            int width = DisplayUtil.getScreenWidth(HomeGridAdapter.this.getContext()) -200;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 4, width / 4);
            params.setMargins(20, 0, 20, 0);
            this.iconView.setLayoutParams(params);
        }
    }// end class
}// end class
