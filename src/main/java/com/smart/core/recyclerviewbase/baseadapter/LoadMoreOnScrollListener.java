package com.smart.core.recyclerviewbase.baseadapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

// Calls onLoadMore once when the user scrolls to the end of the list; it fires again only after
// the list has grown (or after resetCurrentCount, e.g. on refresh).
public abstract class LoadMoreOnScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    private int currentCount = 0;
    /**
     * Starts true so the first downward scroll records the item count before any load.
     */
    private boolean loading = true;

    public LoadMoreOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore();

    public void resetCurrentCount() {
        currentCount = 0;
        loading = true;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only downward scrolls can start a load.
        if (dy <= 0) {
            return;
        }
        int total = layoutManager.getItemCount();
        // The count grew since the last load, which is taken to mean that load is done.
        if (loading && total > currentCount) {
            loading = false;
            currentCount = total;
        }
        // If a load added nothing, total stays at currentCount and loading stays true. No further
        // calls come until resetCurrentCount.
        if (!loading && layoutManager.findLastVisibleItemPosition() >= total - 1) {
            loading = true;
            onLoadMore();
        }
    }
}
