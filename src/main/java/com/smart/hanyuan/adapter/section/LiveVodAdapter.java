/*
 * Shows a list of column entries in a RecyclerView through the project's BaseRecyclerViewAdapter.
 * Each cell shows a rounded image and a name. onCreateViewHolder binds the parent's context before
 * inflating, because both the holder constructor and the Glide calls in onBindViewHolder read
 * getContext().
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
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.hanyuan.R;

import java.util.List;

public class LiveVodAdapter extends BaseRecyclerViewAdapter {
	private List<LmInforList.LmData> _list = null;

	public LiveVodAdapter(RecyclerView recyclerView, List<LmInforList.LmData> list) {
		super(recyclerView);
		this._list = list;
	}

	@Override
	public int getItemCount() {
		// A null list is shown as empty.
		return this._list == null ? 0 : this._list.size();
	}

	private class LiveVodAdapterViewHolder extends BaseViewHolder {
		ImageView image;
		TextView name;
		public LiveVodAdapterViewHolder(View itemView) {
			super(itemView);
			image = $(R.id.xz_gv_img);
			name = $(R.id.xz_gv_textview);
			// Each cell is a quarter of the screen width, so a 1080 px screen gives 270 px cells;
			// the height wraps the content.
			itemView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.getScreenWidth(getContext()) / 4, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		// Holders of any other type skip this filling and go only to the base bind.
		if (holder instanceof LiveVodAdapterViewHolder) {
			final LiveVodAdapterViewHolder _holder = (LiveVodAdapterViewHolder) holder;
			final LmInforList.LmData entry = _list.get(position);		
			// Images are cached on disk, show a placeholder while loading and are rounded by
			// GlideRoundTransform with 7 as its parameter.
			GlideApp.with(getContext()).load(entry.getImg()).diskCacheStrategy(DiskCacheStrategy.ALL)
			.placeholder(R.mipmap.defaut500_500)
			.transform(new GlideRoundTransform(getContext(), 7))
			.dontAnimate()
			.into(_holder.image);
			_holder.name.setText(entry.getName());
		}
		// The base class bind runs after the cell's views are filled.
		super.onBindViewHolder(holder, position);
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The context must be bound before the holder is built, because the holder's constructor
		// sizes the cell from it.
		bindContext(parent.getContext());
		return new LiveVodAdapterViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.live_vod_item_layout, parent, false));
	}
}
