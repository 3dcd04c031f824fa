/*
 * Shows sub-columns in a four-wide grid by swapping the base adapter, layout manager and
 * first-page request; rows are LmData entries, not news. loadMoreData is empty and final, so the
 * grid never pages, and newInstance passes hasbanner 0, so no banner header is made.
 */
package com.smart.hanyuan.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.NewsUtil;
import com.smart.hanyuan.adapter.section.LiveVodAdapter;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

/**
 * A column's sub-columns as a grid of pictures and names, four a row; a sub-column opens its
 * news list. Single and TianFu show the same sub-columns in other rows.
 */
public class ListvodFragment extends FragmentColNews {

    public static ListvodFragment newInstance(int lmid, boolean islazyload, int hasbanner) {
        // The hasbanner argument is ignored here.
        return init(new ListvodFragment(), lmid, islazyload, 0);
    }

    @Override
    protected RecyclerView.Adapter adapter() {
        return new LiveVodAdapter(mRecyclerView, newsList);
    }

    @Override
    protected LinearLayoutManager layoutManager() {
        return new GridLayoutManager(getActivity(), 4);
    }

    @Override
    protected Observable<?> list(HashMap<String, Object> params) {
        // haslist and hasbanner are both sent as 0 to the sub-column endpoint, replacing the base
        // hasbanner.
        params.put("haslist", 0);
        params.put("hasbanner", 0);
        return RetrofitHelper.getLminfolistAPI().getsublmlist(params);
    }

    @Override
    protected List items(Object o) {
        // Rows are the sub-columns in the reply's lmlist, not news items.
        return ((LmInforList) o).getData().getLmlist();
    }

    @Override
    protected final void loadMoreData() {
    }

    @Override
    protected void open(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
        LmInforList.LmData data = (LmInforList.LmData) newsList.get(position);
        // Opens the sub-column's own list by its id and name; the tag string and the 1 are passed
        // as they stand.
        NewsUtil.GoTypeinforActivity(getActivity(), data.getId(), "FragmentColNews", data.getName(), 1);
    }
}
