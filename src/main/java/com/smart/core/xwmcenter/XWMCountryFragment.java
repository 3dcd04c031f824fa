package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.hanyuan.fragment.ListvodFragment;

/**
 * The XWM stations of a column (its sub-columns) as a grid; a station opens its news in
 * XWMTypeActivity.
 */
public class XWMCountryFragment extends ListvodFragment {

    public static XWMCountryFragment newInstance(int lmid, boolean islazyload, int hasbanner) {
        return init(new XWMCountryFragment(), lmid, islazyload, 0);
    }

    @Override
    protected void open(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
        // newsList holds LmData (sub-columns) here. The station opens as an XWMFragmentColNews
        // list with hasbanner 1.
        LmInforList.LmData data = (LmInforList.LmData) newsList.get(position);
        XWMNewsUtil.GoXWMTypeActivity(getActivity(), data.getId(), "XWMFragmentColNews", data.getName(), 1);
    }
}
