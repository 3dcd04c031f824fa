/*
 * Shows care categories as swipeable tabs, each backed by its own list fragment, with a popup grid
 * for jumping to any category. finishCreateView marks the view as created and calls lazyLoad,
 * which calls loadData once the page is visible, or at once when lazy loading is off. loadData
 * fills the shared newsList from a network call and appends an extra tab with id -1.
 * finishLoadData then rebuilds the pager adapter, the tab strip and the popup grid from that list.
 * onResume shows the login prompt only when there is no current user.
 */
package com.smart.hanyuan.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_2.CareClasslist;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.core.widget.SmartGridView;
import com.smart.hanyuan.R;
import com.smart.hanyuan.activity.UserLoginActivity;
import com.smart.hanyuan.adapter.section.MoreGirdAdapter;
import com.smart.hanyuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllCareFragment extends RxLazyFragment {

    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTab;
    @BindView(R.id.button_more_columns)
    ImageView button_more_columns;
    @BindView(R.id.loginview)
    View loginview;
    @BindView(R.id.all_carelogin)
    TextView all_carelogin;

    private SmartGridView more_gridviwe;

    private boolean isfirst = true;

    /**
     * Shared by reference with the pager adapter and the popup grid adapter, so the tab order,
     * page order and grid order all match.
     */
    private List<CareClasslist.CareClass> newsList = new ArrayList<>();

    /**
     * When false, lazyLoad fetches on every call without waiting for the page to be visible.
     */
    private boolean islazyload = true;

    /**
     * Set after the first fetch, so later lazyLoad calls only rebuild the views from the list they
     * already have.
     */
    private boolean isInit = false;
    /**
     * Flipped by showMore and reset to false by the popup's dismiss listener, so the next button
     * tap opens the popup again.
     */
    private boolean isMorePopShowing = false;
    private PopupWindow morePop;
    private MoreGirdAdapter mMoreGirdAdapter;

    /**
     * Sets the tab indicator to a third of the measured title width at text size 17; for example,
     * a title measuring 90 px gives a 30 px indicator. The position must index both newsList and
     * an existing tab view.
     */
    private void MeasureTabLayoutTextWidth(int position) {
        String title = newsList.get(position).getName();
        TextView tabTextView = mSlidingTab.getTitleView(position);
        tabTextView.setTextSize(17);
        Paint mPaint = tabTextView.getPaint();
        float titleWidthF = mPaint.measureText(title);
        mSlidingTab.setIndicatorWidth(titleWidthF / 3.0f);
    }

    /**
     * Builds a fresh adapter, which creates every page fragment up front. more_gridviwe must
     * already exist, so initMorePopView has to run before this method.
     */
    private void RefreshViewPager() {
        HomeColPagerAdapter mHomeColPagerAdapter = new HomeColPagerAdapter(getChildFragmentManager(), newsList);
        mViewPager.setAdapter(mHomeColPagerAdapter);
        mSlidingTab.setViewPager(mViewPager);
        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
        mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.text_dark));
        mSlidingTab.setTextsize(17.0f);
        // The pager opens on page 0, so the first tab's indicator is sized here; later tabs are
        // sized as each page is selected.
        MeasureTabLayoutTextWidth(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MeasureTabLayoutTextWidth(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mMoreGirdAdapter = new MoreGirdAdapter(getContext(),newsList);
        more_gridviwe.setAdapter(mMoreGirdAdapter);
    }

    /**
     * Creates the popup but does not show it. A grid item's position equals its pager page,
     * because both come from newsList.
     */
    private void initMorePopView() {
        LayoutInflater mlayoutInflater = (LayoutInflater)getContext().getSystemService(getContext().LAYOUT_INFLATER_SERVICE);
        View moreview = mlayoutInflater.inflate(R.layout.newsplayer_more_layout, null);
        more_gridviwe = (SmartGridView) moreview.findViewById(R.id.more_gridviwe);
        more_gridviwe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mViewPager.setCurrentItem(position);
                morePop.dismiss();
            }
        });
        morePop =new PopupWindow(moreview,ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        morePop.setBackgroundDrawable(getResources().getDrawable(R.drawable.more_pop_bg));
        morePop.setAnimationStyle(R.style.MorePopupWindowStyle);
        // With a background drawable set, a touch outside the popup closes it, and the dismiss
        // listener then keeps isMorePopShowing in step.
        morePop.setFocusable(true);
        morePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isMorePopShowing=false;
            }
        });
        morePop.setOutsideTouchable(true);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_allcare_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // isViewCreated is set before lazyLoad runs, because lazyLoad checks it.
        isViewCreated=true;
        lazyLoad();
        button_more_columns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMore(v);
            }
        });
        initMorePopView();

        all_carelogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                mIntent.setClass(getContext(), UserLoginActivity.class);
                startActivity(mIntent);
            }
        });

    }

    @Override
    public void finishLoadData() {
        hideProgressBar();
        // When the list is empty, nothing is rebuilt and any earlier adapter stays in place.
        if (newsList!=null && newsList.size()>0) {
            RefreshViewPager();
        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Passing false makes the first lazyLoad fetch at once instead of waiting until the page is
     * visible.
     */
    public static AllCareFragment newInstance(boolean islazyload) {
        AllCareFragment fragment = new AllCareFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    @Override
    protected final void lazyLoad() {
        // On the first call with lazy loading on, the view created and the page visible, the data
        // is fetched and isViewCreated is cleared. A later call rebuilds the views from the
        // existing list only after isViewCreated is set again, as finishCreateView does.
        if (!islazyload || (isViewCreated && isUserVisible && !isInit)) {
            showProgressBar();
            loadData();
            isViewCreated = false;
            isInit = true;
        } else if(isViewCreated && isUserVisible && isInit){
            finishLoadData();
        }
    }

    @Override
    public void loadData() {

        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        // The token is the MD5 of the time string followed by the app's API token. The same time
        // string is sent alongside it.
        params.put("apitoken", StringUtil.md5(time+ MyApplication.getInstance().getApitoken()));
        params.put("time", time);

        // The subscription is tied to the fragment's lifecycle; the request runs on the io
        // scheduler and results arrive on the main thread.
        RetrofitHelper.getActionAPI().getclasslist(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object mdata) throws Exception {
                        if (mdata!=null) {
                            CareClasslist data = (CareClasslist) mdata;
                            // Only status 1 changes the list. Data present replaces the list and
                            // adds the extra tab; null data empties it. Any other status keeps the
                            // old list.
                            if (data.getStatus()==1) {
                                if (data.getData()!=null) {
                                    newsList.clear();
                                    if (data.getData()!=null) {
                                        newsList.addAll(data.getData());
                                        // Extra tab with id -1 shows the user's own care list
                                        CareClasslist.CareClass cc = new CareClasslist.CareClass();
                                        cc.setId(-1);
                                        cc.setName("圈子");
                                        newsList.add(cc);
                                    }
                                } else {
                                    newsList.clear();
                                    // The pager's adapter shares this list, so it is told of the change.
                                    if (mViewPager.getAdapter() != null) mViewPager.getAdapter().notifyDataSetChanged();
                                }
                            }
                        }
                        // The success path and the error path both end in finishLoadData, which
                        // rebuilds the views only when the list is non-empty.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * The login prompt is checked again on every resume, so coming back from the login screen with
     * a user hides it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isfirst) {
            isfirst=false;
            if (MyApplication.getInstance().getCurrentUser()!=null) {
                loginview.setVisibility(View.GONE);
            } else {
                loginview.setVisibility(View.VISIBLE);
            }
        } else {
            if (MyApplication.getInstance().getCurrentUser()!=null) {
                loginview.setVisibility(View.GONE);
            } else {
                loginview.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Holds one fragment per category, built in list order when the adapter is constructed. An id
     * of -1 maps to the user's care list; any other id maps to a publish list for that category.
     */
    public class HomeColPagerAdapter extends FragmentStatePagerAdapter {

        private List<CareClasslist.CareClass> colList = null;
        public List<Fragment> fragments = new ArrayList<>();

        public HomeColPagerAdapter(FragmentManager fm, List<CareClasslist.CareClass> classList) {
            super(fm);
            colList=classList;
            InitFragments();
        }

        private void InitFragments() {
            if (colList!=null) {
                for (int i=0;i<colList.size();i++) {
                    if (colList.get(i).getId()==-1) {
                        fragments.add(UserCareListFragment.newInstance(false));
                    } else {
                        fragments.add(PublishListFragment.newInstance(colList.get(i).getId(),false));
                    }
                }
            }
        }

        @Override
        public int getCount() {
            // The count follows the shared list, while getItem serves the fragments built at
            // construction.
            return colList !=null ? colList.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return colList!=null ? colList.get(position).getName() : "";
        }
    }

    /**
     * Each tap toggles the popup. It opens at the button's screen x and 10 px below its bottom
     * edge; a button at y 200 with height 48 puts it at y 258.
     */
    private void showMore(View v) {
        isMorePopShowing=!isMorePopShowing;
        if (isMorePopShowing) {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            morePop.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] + v.getHeight()+10);
        } else {
            morePop.dismiss();
        }
    }
}
