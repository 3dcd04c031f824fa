package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.hanyuan.fragment.FragmentColNews;

/**
 * A column of the XWM centre: its news (with a head banner when hasbanner is 1); an item opens in
 * XWMVodDetailActivity.
 */
public class XWMFragment extends FragmentColNews {

    public static XWMFragment newInstance(int lmid, boolean islazyload, int hasbanner) {
        return init(new XWMFragment(), lmid, islazyload, hasbanner);
    }

    @Override
    protected void open(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
        // Assumes newsList holds NewsInfo. XWMMyServiceFragment and its subclasses keep this open,
        // so their lists must too.
        XWMNewsUtil.GoXWMVodDetailActivity(getActivity(), ((NewsInfoList.NewsInfo) newsList.get(position)).getId());
    }
}
