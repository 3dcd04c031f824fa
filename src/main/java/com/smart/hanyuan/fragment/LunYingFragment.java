package com.smart.hanyuan.fragment;

import android.support.v7.widget.RecyclerView;

import com.smart.hanyuan.adapter.section.LunYingAdapter;

/**
 * 掠影: a column's news as picture cards with read count and author.
 */
public class LunYingFragment extends FragmentColNews {

    public static LunYingFragment newInstance(int lmid, boolean islazyload, int hasbanner) {
        return init(new LunYingFragment(), lmid, islazyload, hasbanner);
    }

    @Override
    protected RecyclerView.Adapter adapter() {
        // Same data and paging as the base class. Only the row layout differs.
        return new LunYingAdapter(mRecyclerView, newsList);
    }
}
