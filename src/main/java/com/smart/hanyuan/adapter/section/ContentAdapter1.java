/*
 * Shows a list of strings, one per row inflated from layout_search_item1, with the string placed
 * in the row's tv_content. Row taps report the view and the bound position to the listener set
 * through setItemClickListener. The handler reads that field when the tap happens, so it can be
 * set or replaced after binding; with none set, taps do nothing.
 */
package com.smart.hanyuan.adapter.section;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.hanyuan.R;

import java.util.List;

public class ContentAdapter1 extends RecyclerView.Adapter<ContentAdapter1.ViewHolder> {
    private Context context;
    private List<String> contentList;
    private OnItemClickListener itemClickListener;

    public ContentAdapter1(Context context, List<String> items) {
        this.context = context;
        this.contentList = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked for a position and
        // never reads the list.
        return contentList == null ? 0 : contentList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Each bind installs a fresh listener that captures this position, replacing the one a
        // recycled row carried.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });
        holder.tvContent.setText(contentList.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout's params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_search_item1,
                parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvContent;

        public ViewHolder(View view) {
            super(view);
            tvContent = view.findViewById(R.id.tv_content);
        }
    }


    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
