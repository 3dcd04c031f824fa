/*
 * Adapter that wraps another adapter and places its own header views before the wrapped rows and
 * footer views after them. Each header and footer gets a view type from a reserved range near
 * Integer.MIN_VALUE, which onCreateViewHolder maps back to the stored view. Every other type goes
 * to the inner adapter, with the position shifted down by the header count.
 */
package com.smart.core.recyclerviewbase.baseadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

// Shows header views, the wrapped adapter's rows, then footer views (e.g. "loading more"). The
// wrapped adapter binds with its own positions.
public class HeaderFooterViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header i has type MIN_VALUE + i and footer j has MIN_VALUE + 1000 + j; inner view types must
     * stay outside these ranges or they are taken for headers or footers.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1000;

    private final RecyclerView.Adapter inner;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();

    public HeaderFooterViewAdapter(RecyclerView.Adapter inner) {
        this.inner = inner;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
    }

    public void addFooterView(View view) {
        footerViews.add(view);
    }

    public void removeFootView() {
        footerViews.clear();
    }

    public List<View> getFooterViews() {
        return footerViews;
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + inner.getItemCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = headerViews.size();
        int count = inner.getItemCount();
        if (position < headers) {
            return TYPE_HEADER + position;
        }
        if (position < headers + count) {
            return inner.getItemViewType(position - headers);
        }
        // With 2 headers and 5 rows, position 7 is footer 0 and gets TYPE_FOOTER.
        return TYPE_FOOTER + position - headers - count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int index = viewType - TYPE_HEADER;
        if (index >= 0 && index < headerViews.size()) {
            // The holder wraps the stored view itself, so each header or footer view is used by a
            // single holder.
            return new RecyclerView.ViewHolder(headerViews.get(index)) {
            };
        }
        index = viewType - TYPE_FOOTER;
        if (index >= 0 && index < footerViews.size()) {
            return new RecyclerView.ViewHolder(footerViews.get(index)) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int inPosition = position - headerViews.size();
        // Header and footer holders are not bound; their views are shown as they were added.
        if (inPosition >= 0 && inPosition < inner.getItemCount()) {
            inner.onBindViewHolder(holder, inPosition);
        }
    }
}
