package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.tools.NewsUtil;
import com.smart.hanyuan.app.MyApplication;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

/**
 * 我的服务: the services of the logged-in user, newest first; an item opens in
 * XWMVodDetailActivity. The joins and applications pages are the same list of another type.
 */
public class XWMMyServiceFragment extends XWMFragment {

    public static XWMMyServiceFragment newInstance(boolean islazyload) {
        return init(new XWMMyServiceFragment(), 0, islazyload, 0);
    }

    /**
     * The join and apply pages override this; the value goes to the server as type.
     */
    protected String type() {
        return "service";
    }

    @Override
    protected Observable<?> list(HashMap<String, Object> params) {
        // getCurrentUser() is dereferenced, so a user must be logged in before this page loads.
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("type", type());
        return RetrofitHelper.getXWMAPI().getmylist(params);
    }

    @Override
    protected List items(Object o) {
        return NewsUtil.isRead(((NewsInfoList) o).getData());
    }

    @Override
    protected Observable<?> more(HashMap<String, Object> params) {
        // Loading more sends the same request with the paging keys the caller put in params.
        return list(params);
    }
}
