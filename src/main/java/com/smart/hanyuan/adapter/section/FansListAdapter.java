/*
 * Lists users in rows from fanslist_item_layout, each with a circular avatar and a username taken
 * from a FansInfo. onCreateViewHolder binds the parent's Context, which both the Glide calls and
 * the view inflation then use. Each bind either starts a Glide load for a non-empty avatar URL or
 * falls back to the default icon, then sets the name and hands off to the base class.
 */
package com.smart.hanyuan.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_2.FansInfoList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.hanyuan.R;

import java.util.List;

public class FansListAdapter extends BaseRecyclerViewAdapter {
    private List<FansInfoList.FansInfo> _list = null;
    private String icon = "";
    private String name = "";
    private String subject = "";

    public FansListAdapter(RecyclerView recyclerView,  List<FansInfoList.FansInfo> list) {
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
        if(holderBase instanceof FansListViewHolder) {
            FansListViewHolder holder = (FansListViewHolder)holderBase;
            FansInfoList.FansInfo data = this._list.get(position);
            // Both null and "" count as no avatar and take the fallback branch.
            if (data.getUserface() != null && data.getUserface().length() > 0) {
                // The placeholder shows while loading, the circle transform crops the picture, and
                // dontAnimate drops Glide's fade so recycled rows switch images at once.
                GlideApp.with(this.getContext())
                        .load( data.getUserface() )
                        .diskCacheStrategy( DiskCacheStrategy.ALL )
                        .placeholder( R.mipmap.default_myicon )
                        .transform( new GlideCircleTransform( this.getContext() ) )
                        .dontAnimate()
                        .into( holder.iconView );
            } else {
                // A recycled view's image from an earlier Glide load is cleared off this background.
                GlideApp.with(this.getContext()).clear( holder.iconView );
                holder.iconView.setBackgroundResource( R.mipmap.default_myicon );
            }
            holder.nameView.setText( data.getUsername() );
        }
        super.onBindViewHolder(holderBase, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Binding the Context here makes it available to onBindViewHolder, since a holder is
        // always created before it is bound.
        this.bindContext( parent.getContext());
        return  new FansListViewHolder( LayoutInflater.from(this.getContext()).inflate(R.layout.fanslist_item_layout, parent,false));
    }



    // region viewholder
    public class FansListViewHolder extends BaseViewHolder {
        ImageView iconView;
        TextView nameView;
        public FansListViewHolder(View itemView) {
            super(itemView);
            // The avatar view is looked up by the tv_icon id and must be an ImageView in
            // fanslist_item_layout, or the assignment fails with ClassCastException.
            this.iconView = ($(R.id.tv_icon));
            this.nameView = ($(R.id.tv_name));
        }
    }// end class
}
