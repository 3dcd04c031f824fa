package com.smart.hanyuan.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.NewsUtil;
import com.smart.hanyuan.R;
import com.smart.hanyuan.adapter.section.SubjectGirdAdapter;
import com.smart.hanyuan.adapter.section.SubjectListAdapter;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

/**
 * 专题列表: the subjects (of column lmid, 0 for all) as cards (style 0) or a two-column picture
 * grid (style 1); a subject opens its SubjectFragment.
 */
public class SubjectListFragment extends FragmentColNews {
    int style = 0;

    public static SubjectListFragment newInstance(boolean islazyload, int style) {
        SubjectListFragment fragment = init(new SubjectListFragment(), 0, islazyload, 0);
        fragment.style = style;
        return fragment;
    }

    @Override
    protected RecyclerView.Adapter adapter() {
        if (style == 0) {
            return new SubjectListAdapter(mRecyclerView, newsList);
        }
        SubjectGirdAdapter adapter = new SubjectGirdAdapter(getActivity(), R.layout.subject_gird_item, newsList);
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
        return style == 0 ? new LinearLayoutManager(getActivity()) : new GridLayoutManager(getActivity(), 2);
    }

    @Override
    protected Observable<?> list(HashMap<String, Object> params) {
        return RetrofitHelper.getLminfolistAPI().getspeciallist(params);
    }

    @Override
    protected List items(Object o) {
        return ((SubjectContent) o).getData();
    }

    @Override
    protected final void loadMoreData() {
    }

    @Override
    protected void open(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
        SubjectContent.Subject subject = (SubjectContent.Subject) newsList.get(position);
        NewsUtil.GoTypeinforActivity(getActivity(), subject.getId(), "SubjectFragment", subject.getTitle(), 1);
    }
}
