/*
 * Fills a grid of images for an AdapterView from a list of image URLs, one item_circle_grid cell
 * per URL, loaded through Glide. Cells are reused through the convertView and tag holder pattern.
 * Taps report the whole list and the cell's position to a MyClickListener, when one was passed in.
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
import com.smart.hanyuan.R;

import java.util.List;

public class GridAdapter extends BaseAdapter {
    private List<String> item;
    private MyClickListener mListener;


    private LayoutInflater inflater;
    private Context context;


    /**
     * Keeps the listener, so cell taps are reported through onItemImgClick.
     */
    public GridAdapter(Context context, List<String> item, MyClickListener listener) {

        inflater = LayoutInflater.from( context );
        this.item = item;
        this.context = context;
        this.mListener = listener;
    }

    /**
     * Leaves the listener null, so cell taps are ignored.
     */
    public GridAdapter(Context context,List<String> item) {

        inflater = LayoutInflater.from(context);
        this.item = item;
        this.context = context;
    }


    public int getCount() {

        // A null list gives a count of zero, so getView is never asked for a cell.
        return item != null ? item.size() : 0;
    }


    public Object getItem(int i)
    {
        // With a null list this returns the index itself, boxed as an Integer, instead of a list
        // element.
        return item != null ? item.get( i ) : i;
    }


    public long getItemId(int i)
    {
        return i;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new cell is inflated and its holder stored as the tag; a reused convertView returns
        // that same holder, so findViewById runs once per cell.
        if (convertView == null) {
            convertView = inflater.inflate( R.layout.item_circle_grid, parent, false );
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById( R.id.item_grida_image_baoliao );
            holder.vod_bg = (ImageView) convertView.findViewById( R.id.common_load_image_video_bg );
            convertView.setTag( holder );
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listener is set again on every call so a reused cell reports its new position rather
        // than the one it was first built for.
        convertView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mListener != null) {
                    // The receiver gets the full URL list together with the position, so it can
                    // look up the tapped URL or any of the others.
                    mListener.onItemImgClick( item, position );
                }
            }
        } );
        if (item != null) {
            // centerCrop fills the square cell, and the placeholder stays until the URL loads.
            GlideApp.with( context )
                    .load( item.get( position ) )
                    .centerCrop()
                    .diskCacheStrategy( DiskCacheStrategy.ALL )
                    .placeholder( R.mipmap.defaut500_500 )
                    .dontAnimate()
                    .into( holder.image );
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView image, vod_bg;
    }


    public interface MyClickListener {
        void onItemImgClick(List<String> strings, int position);
    }

}
