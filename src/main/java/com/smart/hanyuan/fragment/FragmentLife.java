/*
 * Reuses FragmentColNews' paging and refresh for life-service posts. The first and next pages both
 * add the column id as cid and call their own endpoints, and their replies are read as LifeData
 * and LifeItems. Items skip info, so no banners are kept and first-page items get no read marks. A
 * tap opens the post's detail without the read tracking the base does.
 */
package com.smart.hanyuan.fragment;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LifeData;
import com.smart.core.cmsdata.model.v1_1.LifeItems;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.NewsUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

/**
 * 生活服务: the life-service posts of category lmid (sent as cid); a post opens its detail page.
 */
public class FragmentLife extends FragmentColNews {

    public static FragmentLife newInstance(int lmid, boolean islazyload, int hasbanner) {
        return init(new FragmentLife(), lmid, islazyload, hasbanner);
    }

    @Override
    protected Observable<?> list(HashMap<String, Object> params) {
        // lmid goes out twice, as lmid from params and as cid.
        params.put("cid", lmid);
        return RetrofitHelper.getLminfolistAPI().getinfolistbycid(params);
    }

    @Override
    protected List items(Object o) {
        return ((LifeData) o).getData();
    }

    @Override
    protected Observable<?> more(HashMap<String, Object> params) {
        params.put("cid", lmid);
        return RetrofitHelper.getLminfolistAPI().getinfolistmore(params);
    }

    @Override
    protected List<NewsInfoList.NewsInfo> moreItems(Object o) {
        return ((LifeItems) o).getData();
    }

    @Override
    protected void open(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
        NewsUtil.showLifeContent(getActivity(), (NewsInfoList.NewsInfo) newsList.get(position));
    }
}
