/*
 * Shows live-channel entries in a ListView. Each row has an image loaded by Glide and redrawn with
 * rounded corners, a title and a description. The adapter works directly on the caller's list.
 * changeData rewrites the playing flag on those entries so that one of them is marked, then
 * refreshes the list. getView reuses rows through a ViewHolder kept in each row view's tag.
 */
package com.smart.hanyuan.adapter.section;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.hanyuan.R;

import java.util.ArrayList;
import java.util.List;

public class LiveListAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this list with the caller's list, so the entries are shared with
	 * the caller; that list must not be null, because getCount reads its size.
	 */
	private List<LiveList.Liveinfor>mlist=new ArrayList<>();
	private Context mContext;
	public LiveListAdapter(Context context,List<LiveList.Liveinfor> list) {
		mlist=list;
		this.mContext=context;
	}
	
	/**
	 * Leaves position item as the only entry marked playing. Any other playing entry is cleared,
	 * and item is set if it is not already set. For example, with entries 0 and 2 playing and item
	 * 1, entries 0 and 2 become false and entry 1 becomes true. An item outside 0..size-1 just
	 * clears every flag.
	 */
	public void changeData(int item){
		for(int i=0;i<mlist.size();i++){
			if(mlist.get(i).isplaying()&&i!=item){
				mlist.get(i).setIsplaying(false);
			}
			else if(!mlist.get(i).isplaying()&&i==item)
			{
				mlist.get(i).setIsplaying(true);
			}
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int pos) {
		// Ids are row positions, not values taken from the entries.
		return pos;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A null view means no row is being reused, so the layout is inflated and its child views
		// are cached in a holder stored as the tag. Otherwise the cached holder is read back from
		// the tag.
		if(view==null){
			holder=new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.live_item_layout, null);
			holder.image=(ImageView)view.findViewById(R.id.live_gv_img);
			holder.backImage=(ImageView)view.findViewById(R.id.live_gv_back);
			holder.title=(TextView)view.findViewById(R.id.live_gv_title);
			holder.author=(TextView)view.findViewById(R.id.live_gv_author);
			holder.content=(TextView)view.findViewById(R.id.live_content);
			view.setTag(holder);
		}
		else
		{
			holder=(ViewHolder) view.getTag();
		}

		final ViewHolder finalHolder = holder;
		GlideApp.with(mContext)
				.asBitmap()
				.load(mlist.get(position).getImg())
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(R.mipmap.defaut400_300)
				.dontAnimate()
				.into(new BitmapImageViewTarget(holder.image) {
					@Override
					protected final void setResource(Bitmap resource) {
						super.setResource(resource);
						RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory
								.create(mContext.getResources(), resource);

						circularBitmapDrawable.setCornerRadius(4);
						finalHolder.image.setImageDrawable(circularBitmapDrawable);
					}
				});

		holder.title.setText(mlist.get(position).getTitle());

		holder.author.setText(mlist.get(position).getDes());

		// The content text is blanked on every bind, so a reused row never shows text from an
		// earlier bind.
		holder.content.setText("");

		return view;
	}

	private class ViewHolder{
		ImageView image;
		ImageView backImage;
		TextView title;
		TextView author;
		TextView content;

	}
	
	
}
