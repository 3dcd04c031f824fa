package com.smart.hanyuan.fragment;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.SubjectInfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

/**
 * 专题: one subject's pictures and news; lmid is the subject's id.
 */
public class SubjectFragment extends FragmentColNews {

    public static SubjectFragment newInstance(int id, boolean islazyload) {
        return init(new SubjectFragment(), id, islazyload, 1);
    }

    @Override
    protected Observable<?> list(HashMap<String, Object> params) {
        return RetrofitHelper.getLminfolistAPI().getallspecialinfolist(params);
    }

    @Override
    protected List items(Object o) {
        return info(((SubjectInfo) o).getData());
    }

    @Override
    protected Observable<?> more(HashMap<String, Object> params) {
        return RetrofitHelper.getLminfolistAPI().getallspecialinfomore(params);
    }
}
