/*
 * Lists a channel's programs in a ListView. Each row shows a title, a time and a state label, all
 * colored from the program's state and playing flag. Rows are animated in by AnimHelper, which
 * uses three fields the adapter keeps between getView calls: a row animates only when its position
 * is greater than the last animated position. changeData moves the playing flag to a single row
 * and refreshes the list. Rows are reused through a Holder stored in the view's tag.
 */
package com.smart.hanyuan.adapter.section;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.core.cmsdata.model.v1_1.ProgramInfoList;
import com.smart.core.tools.AnimHelper;
import com.smart.hanyuan.R;

import java.util.List;

public class LivePlayerListViewAdapter extends BaseAdapter {
	private List<ProgramInfoList.LiveProgram> mList;
	private LayoutInflater mInflater;
	class Holder {
		TextView programName;
		TextView playTime;
		TextView playState;
		ImageView statueImage;
	}
	/**
	 * Starts at 0, so row 0 is never animated.
	 */
	private int mLastAnimatedPosition;//上一个动画作用的位置
	private int mFirstAnimatedPosition = -1;//第一个开始动画的位置
	/**
	 * Nothing in this class assigns it, so AnimHelper always receives -1.
	 */
	private long mAnimationStartMillis = -1;//开始动画的时间点
	/**
	 * Kept only so that it can be passed to AnimHelper.
	 */
	private ListView mListView;
	public LivePlayerListViewAdapter(Context context,
			List<ProgramInfoList.LiveProgram> list,ListView view) {
		mList = list;
		mListView = view;
		mInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Leaves position item as the only playing entry: other playing entries are cleared, and item
	 * is set if needed. Every item outside 0..size-1 clears all flags.
	 */
	public void changeData(int item){
		for(int i=0;i<mList.size();i++){
			if(mList.get(i).isPlaying()&&i!=item){
				mList.get(i).setPlaying(false);
			}
			else if(!mList.get(i).isPlaying()&&i==item)
			{
				mList.get(i).setPlaying(true);
			}
		}
		notifyDataSetChanged();
	}
	

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		Holder holder = null;
		View view = null;
		if (null == contentView) {
			holder = new Holder();
			view = mInflater.inflate(R.layout.live_player_list_item, null);
			holder.programName = (TextView) view
					.findViewById(R.id.play_program_name);
			holder.playTime = (TextView) view.findViewById(R.id.play_time);
			holder.playState = (TextView) view.findViewById(R.id.play_state);
			holder.statueImage = (ImageView) view.findViewById(R.id.live_statue);
			view.setTag(holder);
		} else {
			view = contentView;
			holder = (Holder) view.getTag();
		}
		
		// 当前数据的位置大于上次执行动画的位置的话就要进行动画显示
		if(position > mLastAnimatedPosition){
			// 第一个执行动画的View
			if(mFirstAnimatedPosition == -1){
				mFirstAnimatedPosition = position;
			}
			// The animator list is built and started at once. The first position is fixed on the
			// first animated row and is never reset. For example, after rows 1 to 5 have animated,
			// showing row 6 animates it and moves the mark to 6, while scrolling back to row 3
			// does nothing.
			AnimHelper.buildShowAnimatorList(parent, mListView, view, mAnimationStartMillis, 
					mLastAnimatedPosition, mFirstAnimatedPosition).start();
			//更新上次执行动画的位置
			mLastAnimatedPosition = position;
		}
		String state = null;// 节目播出状态文字
		int textColor;
		ProgramInfoList.LiveProgram data = mList.get(position);
		// For states 0 and 1, the playing flag decides between the highlight color with the live
		// icon and black with the replay icon; the two states differ only in label text.
		if (data.getState() == 0) {
			if (data.isPlaying()) {
				textColor = Color.parseColor("#03a4b6");
				state = "正在回播";
				holder.statueImage.setVisibility(View.VISIBLE);
				holder.statueImage.setImageResource(R.drawable.statue_live);
			}else{
				textColor = Color.BLACK;
				state = "回播";
				holder.statueImage.setVisibility(View.VISIBLE);
				holder.statueImage.setImageResource(R.drawable.statue_replay);
			}
			
		} else if (data.getState() == 1) {
			if (data.isPlaying()) {
				textColor = Color.parseColor("#03a4b6");
				state = "正在直播";
				holder.statueImage.setVisibility(View.VISIBLE);
				holder.statueImage.setImageResource(R.drawable.statue_live);
			} else{
				textColor = Color.BLACK;
				holder.statueImage.setVisibility(View.VISIBLE);
				holder.statueImage.setImageResource(R.drawable.statue_replay);
				state = "直播";
			}
		} else if (data.getState() == 3) {
			// State 3 ignores the playing flag and is always gray with the replay icon.
			textColor = Color.GRAY;
			state = "回播";
			holder.statueImage.setVisibility(View.VISIBLE);
			holder.statueImage.setImageResource(R.drawable.statue_replay);
		} else {
			// Any other state value, for example 2, is gray, and its icon is hidden even though an
			// image resource is still set.
			textColor = Color.GRAY;
			state = "等待";
			holder.statueImage.setVisibility(View.GONE);
			holder.statueImage.setImageResource(R.drawable.statue_wait);
		}
		// The title, time and state label all share one color, so a row's look depends only on
		// state and playing flag.
		holder.programName.setTextColor(textColor);
		holder.programName.setText(data.getTitle());
		holder.playTime.setTextColor(textColor);
		holder.playTime.setText(data.getTime());
		holder.playState.setTextColor(textColor);
		holder.playState.setText(state);
		// Stores the row position on the state label so it can be read back from that view.
		holder.playState.setTag(position);
		return view;
	}

}
