package com.smart.hanyuan.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.smart.hanyuan.adapter.section.TianfuAdapter;

/**
 * A column's sub-columns as a list of wide pictures.
 */
public class TianFuFragment extends ListvodFragment {

    public static TianFuFragment newInstance(int lmid, boolean islazyload, int hasbanner) {
        return init(new TianFuFragment(), lmid, islazyload, 0);
    }

    @Override
    protected RecyclerView.Adapter adapter() {
        return new TianfuAdapter(mRecyclerView, newsList);
    }

    @Override
    protected LinearLayoutManager layoutManager() {
        return new LinearLayoutManager(getActivity());
    }
}
