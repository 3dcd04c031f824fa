/*
 * Each cell reuses the recycled view when one is given and loads the attachment's thumbnail into
 * it with Glide. A tap passes the attachment and its position to the listener given at
 * construction.
 */
package com.smart.hanyuan.adapter.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.MyBaoliao;
import com.smart.hanyuan.R;

import java.util.List;

/**
 * Thumbnail grid of one submission's attachments.
 */
public class BaoliaoGirdAdapter extends BaseAdapter {
    private Context context;
    private List<MyBaoliao.Attachlist> item;
    private MyClickListener mListener;

    public BaoliaoGirdAdapter(Context context, List<MyBaoliao.Attachlist> item, MyClickListener listener) {
        this.context = context;
        this.item = item;
        this.mListener = listener;
    }

    public int getCount() {
        // A null list counts as empty, so the grid shows no cells rather than failing.
        return item != null ? item.size() : 0;
    }

    public Object getItem(int i) {
        return item.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_circle_grid, parent, false);
        }
        // The listener is set on every bind, not only on inflation, so a recycled cell reports its
        // new position. A null listener makes taps do nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemImgClick(item.get(position), position);
                }
            }
        });
        // Shows the placeholder until the thumbnail arrives and skips the fade so reused cells do
        // not flash; both the source and the cropped image go to the disk cache.
        GlideApp.with(context)
                .load(item.get(position).getThumbnail())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.defaut500_500)
                .dontAnimate()
                .into((ImageView) convertView.findViewById(R.id.item_grida_image_baoliao));
        return convertView;
    }

    public interface MyClickListener {
        void onItemImgClick(MyBaoliao.Attachlist item, int position);
    }
}
