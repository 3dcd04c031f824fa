/*
 * Lists a station's programs, marks one of them as playing and styles each row by the program's
 * state, with a show animation as rows first appear while scrolling forward. changeData moves the
 * playing flag to a chosen index and refreshes the list, and getView then reads isPlaying and
 * getState from each program. The adapter keeps the caller's list by reference and changes those
 * program objects directly.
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

public class RadioPlayerListViewAdapter extends BaseAdapter {
    private List<ProgramInfoList.LiveProgram> mList;
    private LayoutInflater mInflater;
    private ListView mListView;
    /**
     * mAnimationStartMillis stays -1 here and is only passed on to AnimHelper.
     * mLastAnimatedPosition starts at 0, and mFirstAnimatedPosition stays -1 until the first
     * animated row.
     */
    private long mAnimationStartMillis = -1;
    private int mLastAnimatedPosition;
    private int mFirstAnimatedPosition = -1;

    public RadioPlayerListViewAdapter(Context context,
                                      List<ProgramInfoList.LiveProgram> mRadioProgrameList,
                                      ListView listView) {
        super();
        mList = mRadioProgrameList;
        mListView = listView;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * When current is inside the list, the program at current is the only one left flagged as
     * playing and all others are cleared. An index outside the list clears them all. For example,
     * with program 2 playing, changeData(4) clears 2 and sets 4, then notifyDataSetChanged redraws
     * the colors.
     */
    public void changeData(int current) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isPlaying() && i != current) {
                mList.get(i).setPlaying(false);
            } else if (!mList.get(i).isPlaying() && i == current) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            // Because the root is null, the item root's layout_ attributes are not applied. The
            // holder is kept in the view's tag for reuse.
            convertView = mInflater.inflate(R.layout.radio_player_list_item, null);
            holder.programName = (TextView) convertView.findViewById(R.id.play_program_name);
            holder.playTime = (TextView) convertView.findViewById(R.id.play_time);
            holder.state = (TextView) convertView.findViewById(R.id.play_state);
            holder.bestBadge = (ImageView) convertView.findViewById(R.id.radio_best);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Only rows beyond the furthest one animated so far get the animation, so scrolling back
        // or rebinding a visible row does not replay it. Because the field starts at 0, row 0 is
        // never animated.
        if (position > mLastAnimatedPosition) {
            //添加动画
            if (mFirstAnimatedPosition == -1) {
                mFirstAnimatedPosition = position;
            }
            AnimHelper.buildShowAnimatorList(parent, mListView, convertView,
                    mAnimationStartMillis, mLastAnimatedPosition, mFirstAnimatedPosition).start();
            mLastAnimatedPosition = position;
        }

        int fontColor = 0;
        String remind = "";
        ProgramInfoList.LiveProgram p = mList.get(position);
        // State 0 reads as replay and state 1 as live. Each is drawn in #f7b94b when playing and
        // in white otherwise, and the badge shows only for live. State 3 and any other value are
        // grey, labelled "回播" and "等待" respectively.
        if (p.getState() == 0) {
            if (p.isPlaying()) {
                fontColor = Color.parseColor("#f7b94b");
                remind = "正在回播";
            } else {
                fontColor = Color.parseColor("#ffffff");
                remind = "回播";
            }
            holder.bestBadge.setVisibility(View.INVISIBLE);
        } else if (p.getState() == 1) {
            if (p.isPlaying()) {
                fontColor = Color.parseColor("#f7b94b");
                remind = "正在直播";
            } else {
                fontColor = Color.parseColor("#ffffff");
                remind = "直播";
            }
            holder.bestBadge.setVisibility(View.VISIBLE);
        } else if (p.getState() == 3) {
            fontColor = Color.GRAY;
            remind = "回播";
            holder.bestBadge.setVisibility(View.INVISIBLE);
        } else {
            fontColor = Color.GRAY;
            remind = "等待";
            holder.bestBadge.setVisibility(View.INVISIBLE);
        }

        holder.programName.setTextColor(fontColor);
        holder.programName.setText(p.getTitle());
        holder.playTime.setText(p.getTime());
        holder.state.setTextColor(fontColor);
        holder.state.setText(remind);
        // The row position goes on the state view's tag, separate from the holder stored on the
        // row view's tag.
        holder.state.setTag(position);
        return convertView;
    }

    class Holder {
        TextView programName;
        TextView playTime;
        TextView state;
        ImageView bestBadge;
    }
}
