/*
 * Abstract RecyclerView adapter that holds a context passed in through bindContext and an optional
 * row click listener. Its holders get a typed findViewById through $. The base bind only installs
 * the click handler; subclasses supply creation and the rest of binding.
 */
package com.smart.core.recyclerviewbase.baseadapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

// Base of the list adapters: subclasses inflate rows in onCreateViewHolder (after bindContext)
// and call super.onBindViewHolder, which wires the row click to the OnItemClickListener.
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<BaseRecyclerViewAdapter.BaseViewHolder> {

    private Context context;
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerViewAdapter(RecyclerView recyclerView) {
    }

    public void bindContext(Context context) {
        // getContext returns null until this is called.
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public abstract BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    // position is this adapter's own position, also when it sits inside HeaderFooterViewAdapter.
    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at click time, so one set after binding still receives
                // clicks; the position reported is the one captured in this holder's last bind.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, holder);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position, BaseViewHolder holder);
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T $(@IdRes int id) {
            // The cast is unchecked: a wrong target type fails with ClassCastException where the
            // result is assigned.
            return (T) itemView.findViewById(id);
        }
    }
}
