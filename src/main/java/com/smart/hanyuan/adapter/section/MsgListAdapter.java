/*
 * Shows a message list in a RecyclerView. Each cell has the sender's name, the message text, a
 * formatted time, a circular avatar and a dot for unread status. It uses the project's
 * BaseRecyclerViewAdapter, which needs the parent's context bound in onCreateViewHolder before
 * Glide and the holders use getContext().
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
import com.smart.core.cmsdata.model.v1_2.MsgList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.hanyuan.R;

import general.smart.common.utils.DateUtils;

import java.util.List;

public class MsgListAdapter extends BaseRecyclerViewAdapter{
    private List<MsgList.MsgInfo> _list = null;

    /**
     * Keeps the caller's list itself; a null list is shown as empty.
     */
    public MsgListAdapter(RecyclerView recyclerView, List<MsgList.MsgInfo> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        return this._list == null ? 0 : this._list.size();
    }

    public class MsgViewHolder extends BaseViewHolder {
        ImageView image;
        public TextView msg_title;
        TextView time;
        TextView des;
        ImageView point;
        public MsgViewHolder(View itemView) {
            super(itemView);
            image=$(R.id.msg_img);
            msg_title=$(R.id.msg_title);
            time=$(R.id.msg_time);
            des=$(R.id.msg_des);
            point=$(R.id.msg_point);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Holders of any other type skip this filling and go only to the base bind.
        if (holder instanceof MsgViewHolder) {
            final MsgViewHolder _holder = (MsgViewHolder) holder;
            final MsgList.MsgInfo entry = _list.get(position);
            // The bold title line shows the sender's name, not a message subject.
            _holder.msg_title.setText(entry.getFromuname());
            _holder.des.setText(entry.getContent());
            // The time field is in seconds (a long), so for example 1,500,000,000 becomes
            // 1,500,000,000,000 ms without int overflow.
            _holder.time.setText(DateUtils.getDateTwo(entry.getTime()*1000));

            // The avatar is cached on disk, shows a default icon while loading and is cropped to a
            // circle by GlideCircleTransform.
            GlideApp.with(getContext()).load(entry.getFromuserface()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_myicon)
                    .transform(new GlideCircleTransform(getContext()))
                    .dontAnimate()
                    .into(_holder.image);
            // Only status 0 shows the dot. Because both branches set the visibility, a reused cell
            // never keeps a dot from an earlier message.
            if(entry.getStatus() == 0)
            {
                _holder.point.setVisibility(View.VISIBLE);
            }else
            {
                _holder.point.setVisibility(View.GONE);
            }
        }
        // The base class bind runs after the cell's views are filled.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is bound first, because the Glide calls made while binding read it.
        bindContext(parent.getContext());
        return new MsgViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.msglist_item, parent, false));
    }
}
