/*
 * Shows at most displayCount strings from a list the caller keeps, one row each. Taps on a row and
 * on its delete mark go to two separate listeners, each given the row's position. The count, the
 * delete mode and the listeners are set through setters that do not refresh the list, so a change
 * shows only after the adapter is notified or rebinds.
 */
package com.smart.hanyuan.adapter.section;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.hanyuan.R;

import java.util.List;

/**
 * Search history rows: the first displayCount strings, each with a delete mark shown in delete mode.
 */
public class ContentAdapter2 extends RecyclerView.Adapter<ContentAdapter2.ViewHolder> {
    private Context context;
    private List<String> contentList;
    /**
     * Starts at zero, so no rows show until setDisplayCount is called.
     */
    private int displayCount;
    private boolean showDelete;
    private OnItemClickListener itemClickListener;
    private OnItemDeleteListener itemDeleteListener;

    public ContentAdapter2(Context context, List<String> items) {
        this.context = context;
        this.contentList = items;
    }

    @Override
    public int getItemCount() {
        // Takes the smaller of the limit and the list size: a limit of 5 gives 3 rows over 3
        // strings and 5 rows over 8 strings.
        return Math.min(displayCount, contentList.size());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Both listeners capture the position at bind time; a null listener makes that tap do
        // nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemDeleteListener != null) {
                    itemDeleteListener.onItemDelete(view, position);
                }
            }
        });
        holder.tvContent.setText(contentList.get(position));
        // Visibility is set on every bind, so a recycled row follows the current mode.
        holder.ivDelete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_search_item2,
                parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvContent;
        private ImageView ivDelete;

        public ViewHolder(View view) {
            super(view);
            tvContent = view.findViewById(R.id.tv_content);
            ivDelete = view.findViewById(R.id.iv_item_delete);
        }
    }

    /**
     * Nothing here notifies the adapter, so the new limit shows only once the caller refreshes the
     * list.
     */
    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemDeleteListener(OnItemDeleteListener itemDeleteListener) {
        this.itemDeleteListener = itemDeleteListener;
    }
}
