/*
 * Binds a list of publisher entries to rows that show a round logo, a name and a description.
 * onCreateViewHolder binds the parent's context before inflating, and onBindViewHolder uses that
 * same context for Glide loads, so binding relies on a holder having been created first. The list
 * is kept by reference: getItemCount treats a null list as empty, and binding reads it by
 * position.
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
import com.smart.core.cmsdata.model.v1_2.PublisherList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.hanyuan.R;

import java.util.List;

public class PublishListAdapter extends BaseRecyclerViewAdapter {
    private List<PublisherList.PublisherData> _list = null;
    private String icon = "";
    private String name = "";
    private String subject = "";

    public PublishListAdapter(RecyclerView recycleview, List<PublisherList.PublisherData> list) {
        super(recycleview);
        _list = list;
    }


    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        if (holder instanceof PublishListViewHolder) {
            final PublishListViewHolder viewHolder = (PublishListViewHolder) holder;
            PublisherList.PublisherData _item = _list.get(position);
            // The logo loads only when the URL is neither null nor empty. Caching all variants on
            // disk lets rows scrolled back into view reuse the image, and dontAnimate keeps a
            // rebound recycled row from fading in.
            if (_item.getLogo() != null && _item.getLogo().length() > 0) {
                GlideApp.with(getContext()).load(_item.getLogo())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(getContext()))
                        .dontAnimate()
                        .into(viewHolder.icon);
            } else {
                // With no logo, the background is set and a reused view's earlier logo is cleared.
                GlideApp.with(getContext()).clear(viewHolder.icon);
                viewHolder.icon.setBackgroundResource(R.mipmap.default_myicon);
            }
            viewHolder.name.setText(_item.getName());
            viewHolder.description.setText(_item.getDescription());
        }
        // The base class bind runs after the row is filled, whatever the holder type.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is bound here because getContext, both below and in onBindViewHolder, reads
        // it.
        bindContext(parent.getContext());
        return new PublishListViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.publisher_item_layout, parent, false));
    }

    /**
     * Field initializers run after super(view) returns, so each $ lookup happens only after the
     * base constructor has received the item view.
     */
    public class PublishListViewHolder extends BaseViewHolder {
       ImageView icon = (ImageView) $(R.id.tv_icon);
       TextView name = (TextView) $(R.id.tv_name);
       TextView description = (TextView) $(R.id.tv_des);
        public PublishListViewHolder(View view) {
            super(view);
        }
    }
}
