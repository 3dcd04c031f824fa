/*
 * Binds one row per module: the module's name, then its entries split into GirdBannerItemView rows
 * of at most five, all rebuilt on every bind. Holders are inflated with the parent's context,
 * which is bound to the base adapter before getContext is first read.
 */
package com.smart.hanyuan.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.core.cmsdata.model.v1_1.BianMingData;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.hanyuan.R;
import com.smart.hanyuan.banner.GirdBannerItemView;

import java.util.List;

/**
 * 便民: one row a module, its name over its entries in rows of five.
 */
public class BianMingAdapter extends BaseRecyclerViewAdapter {
    private List<BianMingData.BianMingInfo> _list = null;

    public BianMingAdapter(RecyclerView recyclerView, List<BianMingData.BianMingInfo> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        // A null module list shows no rows.
        return this._list == null ? 0 : this._list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof BianMingViewHolder) {
            BianMingViewHolder _holder = (BianMingViewHolder) holder;
            BianMingData.BianMingInfo entry = _list.get(position);
            _holder.name.setText(entry.getModule().getName());
            // Old rows are removed first, because a recycled holder still holds the previous
            // module's entries.
            _holder.items.removeAllViews();
            // Steps five at a time and cuts the last row short: 12 entries give the ranges 0–5,
            // 5–10 and 10–12, that is rows of 5, 5 and 2. A null entry list adds no rows.
            for (int i = 0; entry.getItems() != null && i < entry.getItems().size(); i += 5) {
                GirdBannerItemView row = new GirdBannerItemView(getContext(), R.layout.gird_gallery_item);
                row.attachEntity_Home(entry.getItems().subList(i, Math.min(i + 5, entry.getItems().size())));
                _holder.items.addView(row);
            }
        }
        // The base class's bind runs last, after the row is filled.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context has to be bound here before getContext is read on the next line.
        bindContext(parent.getContext());
        return new BianMingViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.bianming_item, parent, false));
    }

    private class BianMingViewHolder extends BaseViewHolder {
        TextView name = $(R.id.bianming_name);
        LinearLayout items = $(R.id.bianming_items);

        public BianMingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
