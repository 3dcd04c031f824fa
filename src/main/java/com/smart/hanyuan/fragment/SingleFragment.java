package com.smart.hanyuan.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.smart.hanyuan.R;
import com.smart.hanyuan.adapter.section.SingleGirdAdapter;

/**
 * A column's sub-columns as a picture grid, two a row.
 */
public class SingleFragment extends ListvodFragment {

    public static SingleFragment newInstance(int lmid, boolean islazyload, int hasbanner) {
        return init(new SingleFragment(), lmid, islazyload, 0);
    }

    @Override
    protected RecyclerView.Adapter adapter() {
        SingleGirdAdapter adapter = new SingleGirdAdapter(getActivity(), R.layout.single_gv_item, newsList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                open(position, null);
            }
        });
        return adapter;
    }

    @Override
    protected LinearLayoutManager layoutManager() {
        return new GridLayoutManager(getActivity(), 2);
    }
}
