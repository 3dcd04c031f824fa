/*
 * Lists news items in rows from datenews_item_layout, each showing a time and a one-line text
 * taken from a NewsInfo. onCreateViewHolder binds the parent's Context into the base adapter, and
 * onBindViewHolder later reads the list at the given position and fills the holder. The base
 * class's own binding runs after the fields are set, for every holder type.
 */
package com.smart.hanyuan.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.hanyuan.R;

import java.util.List;

/**
 * 简介：资讯
 */
public class DateNewsAdapter extends BaseRecyclerViewAdapter {
    private List<NewsInfoList.NewsInfo> _list = null;

    public DateNewsAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        super( recyclerView );
        this._list = list;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so a bind never dereferences it.
        return  (this._list==null?0:this._list.size());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holderBase, int position) {
        // Only DateNewsViewHolder rows are filled here; any other holder passes straight to the
        // base class.
        if(holderBase instanceof DateNewsViewHolder) {
            DateNewsViewHolder holder = (DateNewsViewHolder)holderBase;
            NewsInfoList.NewsInfo data = this._list.get(position);
            // The time value is in seconds and is scaled to milliseconds, in long arithmetic, for
            // DateUtil.getDate_hours.
            holder.timeView.setText( DateUtil.getDate_hours( data.getTime()*1000L) );
            // The description wins when it is non-null and non-empty; a null or "" description
            // falls back to the title.
            holder.nameView.setText(  data.getDes()!=null&&data.getDes().length()>0?data.getDes():data.getTitle() );
        }
        super.onBindViewHolder(holderBase, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView creates a holder before binding it, so the Context bound here is already in
        // place when onBindViewHolder and the holder's $ lookups use getContext.
        this.bindContext( parent.getContext());
        return  new DateNewsViewHolder( LayoutInflater.from(this.getContext()).inflate(R.layout.datenews_item_layout, parent,false));
    }



    // region viewholder
    public class DateNewsViewHolder extends BaseViewHolder {
        TextView nameView;
        TextView timeView;
        public DateNewsViewHolder(View itemView) {
            super(itemView);
            this.nameView = ($(R.id.tv_name));
            this.timeView = ($(R.id.tv_time));
        }
    }// end class
}
