/*
 * Shows, in a RecyclerView, the users the logged-in user follows, as returned by the getemyfollows
 * request. initRecyclerView binds the adapter to careList, the one list that the adapter, the
 * click handler and the load callbacks all share. loadData refills careList on the main thread.
 * Its success path and its failure path both end in finishLoadData, which stops the refresh
 * spinner, redraws the rows and hides the progress bar. finishLoadMoreData does nothing here.
 */
package com.smart.hanyuan.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_2.FansInfoList;
import com.smart.core.cmsdata.model.v1_2.UserCareList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.NewsUtil;
import com.smart.hanyuan.R;
import com.smart.hanyuan.adapter.section.FansListAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The users the logged-in user follows; a tap opens that user's page. It reloads on every later
 * resume, so a follow changed there shows on return.
 */
public class UserCareListFragment extends ReloadListFragment {

    private FansListAdapter mAdapter;
    /**
     * The adapter holds this same instance, and the shown code only clears and refills it in
     * place, so notifyDataSetChanged picks up the new rows.
     */
    private List<FansInfoList.FansInfo> careList = new ArrayList<>();

    public static UserCareListFragment newInstance(boolean islazyload) {
        UserCareListFragment fragment = new UserCareListFragment();
        fragment.islazyload = islazyload;
        return fragment;
    }

    @Override
    protected void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new FansListAdapter(mRecyclerView, careList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Reads the tapped row by adapter position and opens that user's page with its
                // uid, its username and the fragment type FansInfoFragment.
                NewsUtil.GoTypeinforActivity(getContext(), careList.get(position).getUid(), "FansInfoFragment", careList.get(position).getUsername(), 0);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        // bindToLifecycle ends the subscription with the fragment's lifecycle. The request runs on
        // an io thread, and its result is delivered on the main thread, where careList and the
        // adapter are touched.
        RetrofitHelper.getActionAPI().getemyfollows(params())
                .compose(this.<UserCareList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserCareList>() {
                    @Override
                    public void accept(UserCareList info) throws Exception {
                        // The list is cleared before the status is checked, so a reply whose
                        // status is not 1, or whose data is null, leaves the list empty rather
                        // than showing old rows.
                        careList.clear();
                        if (info.getStatus() == 1 && info.getData() != null)
                            careList.addAll(info.getData());
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On an error careList keeps its previous rows; only the spinner and the
                        // progress bar are reset.
                        finishLoadData();
                    }
                });
    }

    @Override
    protected void finishLoadData() {
        mRefreshLayout.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        hideProgressBar();
    }

    @Override
    protected void finishLoadMoreData() {
    }
}
