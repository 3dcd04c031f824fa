/*
 * Home page list: a FragmentColNews with lmid 0, lazy loading and the banner header, whose first
 * and next pages come from the index API. The reply's data goes through info, so banners and read
 * marks work as in a column.
 */
package com.smart.hanyuan.fragment;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.IndexInfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

/**
 * 首页: the home page's banners and news.
 */
public class HomePageFragment extends FragmentColNews {

    public static HomePageFragment newInstance() {
        return init(new HomePageFragment(), 0, true, 1);
    }

    @Override
    protected Observable<?> list(HashMap<String, Object> params) {
        return RetrofitHelper.getIndexAPI().getinexList(params);
    }

    @Override
    protected List items(Object o) {
        return info(((IndexInfo) o).getData());
    }

    @Override
    protected Observable<?> more(HashMap<String, Object> params) {
        return RetrofitHelper.getIndexAPI().getindexinfomore(params);
    }
}
