/*
 * Builds the circle tab. Once its view exists, it fetches the circle types with a time-based
 * token. On success it fills a pager with one UserCircleFragment per type and links the sliding
 * tabs to it. The request runs on the io scheduler, delivers on the main thread and is bound to
 * this fragment's lifecycle. The fetched list stays in mColInfoList, which both the pager adapter
 * and getmColInfoList read.
 */
package com.smart.core.circle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.CircleTypeList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.hanyuan.R;
import com.smart.hanyuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * The circle tab: one page of posts (all users) per circle type. MainActivity publishes to the type
 * of the current page.
 */
public class FragmentCircle extends RxLazyFragment {
    /**
     * Public so the current page can be read from outside.
     */
    public ViewPager mViewPager;
    private CircleTypeList mColInfoList;

    public CircleTypeList getmColInfoList() {
        return mColInfoList;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_circle;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Loads as soon as the view exists, not lazily on visibility.
        mViewPager = (ViewPager) getView().findViewById(R.id.view_pager);
        loadData();
    }

    @Override
    protected void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        // The token is the md5 of the time string followed by the app's apitoken, and the same
        // time string is sent beside it.
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        RetrofitHelper.getCircleAPI().getzoneclasslist(map)
                .compose(this.<CircleTypeList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CircleTypeList>() {
                    @Override
                    public void accept(CircleTypeList list) throws Exception {
                        // Only status 1 with data counts as success; any other reply is dropped
                        // without a message and leaves the pager empty.
                        if (list.getStatus() == 1 && list.getData() != null) {
                            mColInfoList = list;
                            finishLoadData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Network or parsing errors show the shared load-failure toast.
                        showLoadFail();
                    }
                });
    }

    @Override
    protected void finishLoadData() {
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Pages are created on demand, and FragmentStatePagerAdapter drops the state of
                // pages that leave the screen.
                return UserCircleFragment.newInstance(mColInfoList.getData().get(position).getId(), 0);
            }

            @Override
            public int getCount() {
                return mColInfoList.getData().size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mColInfoList.getData().get(position).getName();
            }
        });
        // Linked only after the adapter is set, because setViewPager needs the adapter in place to
        // read the page titles.
        SlidingTabLayout slidingTab = (SlidingTabLayout) getView().findViewById(R.id.sliding_tabs);
        slidingTab.setViewPager(mViewPager);
        slidingTab.setIndicatorColor(this.getResources().getColor(R.color.colorPrimary));
        slidingTab.setTextSelectColor(this.getResources().getColor(R.color.colorPrimaryDark));
        slidingTab.setTextUnselectColor(this.getResources().getColor(R.color.text_dark));
    }

    @Override
    protected void finishLoadMoreData() {
    }
}
