/*
 * Fetches the sub-column list for one lmid and turns each entry into a tab page of a
 * NoScrollViewPager shown through a SlidingTabLayout. lazyLoad starts loadData once the view
 * exists and is visible, or right away when lazy loading is off. loadData fills newsList, and
 * finishLoadData then builds a fresh HomeColPagerAdapter and wires up the tabs. The adapter picks
 * a fragment class for each entry from its type, style and turnurl, and the tab indicator is
 * resized to a third of the selected title's text width.
 */
package com.smart.hanyuan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.circle.FragmentCircle;
import com.smart.core.circle2.FragmentCircle2;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.core.xwmcenter.XWMCountryFragment;
import com.smart.core.xwmcenter.XWMFragment;
import com.smart.hanyuan.R;
import com.smart.hanyuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *  新闻首页 加载频道数据
 */

public class HomeFragment extends RxLazyFragment {
    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.colhome_line)
    public View colhome_line;
    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTab;
    /**
     * Holds the LmData column entries from the server; the pager adapter gets this same list, and
     * its order sets the tab order.
     */
    private List<LmInforList.LmData> newsList = new ArrayList<>();
    private int lmid = 0;
    private boolean islazyload = true;// fragment是不是采用懒加载
    private boolean isInit = false;


    // 计算文字宽度，设置tab下划线的长度
    private void MeasureTabLayoutTextWidth(int i) {
        // The text size is set before measuring so the width matches what is drawn. Example: a
        // title measuring 90 px gives a 30 px indicator. Called for page 0 after setup and again
        // for each newly selected page.
        String title = newsList.get(i).getName();
        TextView tabTitle = mSlidingTab.getTitleView(i);
        tabTitle.setTextSize(17);
        TextPaint paint = tabTitle.getPaint();
        float size = paint.measureText(title);
        mSlidingTab.setIndicatorWidth(size / 3);
    }

    /**
     * A new adapter is built on every call. setViewPager comes after setAdapter because the tab
     * layout reads its titles from the pager's adapter. MeasureTabLayoutTextWidth(0) needs at
     * least one entry, which finishLoadData checks before calling.
     */
    private void RefreshViewPager() {
        HomeColPagerAdapter homePagerAdapter = new HomeColPagerAdapter(getChildFragmentManager(), newsList);
        mViewPager.setAdapter(homePagerAdapter);
        mSlidingTab.setViewPager(mViewPager);
        mSlidingTab.setIndicatorColor(this.getResources().getColor(R.color.colorPrimary));
        mSlidingTab.setTextSelectColor(this.getResources().getColor(R.color.colorPrimaryDark));
        mSlidingTab.setTextUnselectColor(this.getResources().getColor(R.color.text_dark));
        mSlidingTab.setTextsize(17);
        MeasureTabLayoutTextWidth(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                MeasureTabLayoutTextWidth(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Example: "zone:42" has its first ':' at index 4, digits are collected from index 5, and the
     * result is 42. "zone:", "zone:x", empty input and input without "zone:" all give 0. A digit
     * run beyond int range makes parseInt throw.
     */
    private static int getIdByUrl(String turnUrl) {
        if (!TextUtils.isEmpty(turnUrl)) {
            if (turnUrl.contains("zone:")) {
                int index = turnUrl.indexOf(":");
                String id = "";
                if (index >= 0) {
                    index++;
                    while (index < turnUrl.length() && Character.isDigit(turnUrl.charAt(index))) {
                        id += turnUrl.charAt(index);
                        index++;
                    }
                }
                if (!TextUtils.isEmpty(id)) {
                    return Integer.parseInt(id);
                }
            }
        }
        return 0;
    }

    /**
     * The column id and lazy flag are stored in fields through the setters, so they must be set
     * before the view is created.
     */
    public static HomeFragment newInstance(int colId, boolean isLazyLoad) {
        HomeFragment fragment = new HomeFragment();
        fragment.setLmid(colId);
        fragment.setMulti(true);
        fragment.setIslazyload(isLazyLoad);
        return fragment;
    }

    /**
     * isViewCreated is set before lazyLoad, so a fragment that is already visible can start its
     * first fetch here.
     */
    @Override
    public void finishCreateView(Bundle state) {
        isViewCreated = true;
        lazyLoad();
    }

    /**
     * With an empty list, no pager is built, so the tabs stay as they were; a non-empty list
     * always rebuilds the adapter.
     */
    @Override
    public void finishLoadData() {
        hideProgressBar();
        if (newsList != null && newsList.size() > 0) {
            RefreshViewPager();
        }
    }

    @Override
    public void finishLoadMoreData() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_layout;
    }

    public int getLmid() {
        return lmid;
    }

    public boolean islazyload() {
        return islazyload;
    }

    /**
     * Same gating as the news list: with lazy loading on, it fetches only on the first call where
     * the view is created and visible, and afterwards only redraws from the cached list.
     */
    @Override
    protected final void lazyLoad() {
        if (!islazyload || (isViewCreated && isUserVisible && !isInit)) {
            showProgressBar();
            loadData();
            isViewCreated = false;
            isInit = true;
        } else if (isViewCreated && isUserVisible && isInit) {
            finishLoadData();
        }
    }


    /**
     * The token is the MD5 of the time followed by the app token. "haslist" and "hasbanner" are
     * both 0, and only lmlist is read from the reply. On status 1 the list is replaced, and a null
     * lmlist leaves it empty.
     */
    @Override
    public void loadData() {

        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("lmid", lmid);
        params.put("haslist", 0);
        params.put("hasbanner", 0);

        RetrofitHelper.getLminfolistAPI()
                .getsublmlist(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object t) throws Exception {
                        if (t != null) {
                            LmInforList info = (LmInforList) t;
                            if (info.getStatus() == 1) {
                                if (info.getData() != null) {
                                    newsList.clear();
                                    if (info.getData().getLmlist() != null) {
                                        newsList.addAll(info.getData().getLmlist());
                                    }
                                } else {
                                    newsList.clear();
                                }
                            }
                        }
                        // Success and error both end in finishLoadData, so the spinner is always
                        // hidden; after an error, the pager is rebuilt from the list as it was
                        // before.
                        hideProgressBar();
                        finishLoadData();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    /**
     * Builds every page fragment eagerly in the constructor, one for each entry in order, so
     * getItem(position) returns the fragment for the entry at that same position in colList.
     */
    public class HomeColPagerAdapter extends FragmentStatePagerAdapter {
        private List<LmInforList.LmData> colList = null;

        public HomeColPagerAdapter(FragmentManager fm, List<LmInforList.LmData> colList) {
            super(fm);
            this.colList = colList;
            InitFragments();
        }

        /**
         * Field initializers run after super(fm) and before the constructor body, so this list
         * already exists when InitFragments fills it.
         */
        public List<Fragment> fragments = new ArrayList<>();

        private void InitFragments() {
            if (colList != null) {
                for (int i = 0; i < colList.size(); i++) {
                    // Type 0 is chosen by style: 1 gives FragmentColNews, 3 SingleFragment, 4
                    // TianFuFragment, 6 XWMFragment and 7 XWMCountryFragment; 0, 2, 5 and any
                    // other style give ListvodFragment.
                    if (colList.get(i).getType() == 0) {
                        switch (colList.get(i).getStyle()) {
                            case 0:
                                fragments.add(ListvodFragment.newInstance(colList.get(i).getId(), true, 1));
                                break;

                            case 1:
                                fragments.add(FragmentColNews.newInstance(colList.get(i).getId(), true, 1));
                                break;

                            case 2:
                                fragments.add(ListvodFragment.newInstance(colList.get(i).getId(), true, 1));
                                break;

                            case 3:
                                fragments.add(SingleFragment.newInstance(colList.get(i).getId(), true, 1));
                                break;
                            case 4:
                                fragments.add(TianFuFragment.newInstance(colList.get(i).getId(), true, 1));
                                break;

                            case 5:
                                fragments.add(ListvodFragment.newInstance(colList.get(i).getId(), true, 1));
                                break;
                            case 6:
                                fragments.add(XWMFragment.newInstance(colList.get(i).getId(), true, 1));
                                break;
                            case 7:
                                fragments.add(XWMCountryFragment.newInstance(colList.get(i).getId(), true, 1));
                                break;
                            default:
                                fragments.add(ListvodFragment.newInstance(colList.get(i).getId(), true, 1));
                                break;
                        }
                    } else if (colList.get(i).getType() == 1) {
                        // Type 1: style 1 gives HuoDongFragment, 2 gives LunYingFragment and 100
                        // gives BigShopFragment; every other style falls back to FragmentColNews.
                        switch (colList.get(i).getStyle()) {
                            case 1:
                                fragments.add(HuoDongFragment.newInstance(colList.get(i).getId(), true, 1));
                                break;
                            case 2:
                                fragments.add(LunYingFragment.newInstance(colList.get(i).getId(), true, 1));
                                break;
                            case 100:
                                fragments.add(BigShopFragment.newInstance(colList.get(i).getId(), true, 1));
                                break;
                            default:
                                fragments.add(FragmentColNews.newInstance(colList.get(i).getId(), true, 1));
                                break;
                        }
                    } else if (colList.get(i).getType() == 2) {
                        // Type 2 is chosen by turnurl: exactly "zone" opens FragmentCircle,
                        // "zone:7" opens FragmentCircle2 with id 7 from getIdByUrl, and anything
                        // else falls back to FragmentColNews.
                        if (colList.get(i).getTurnurl().equals("zone")) {
                            fragments.add(new FragmentCircle());
                        } else if (colList.get(i).getTurnurl().startsWith("zone:")) {
                            int zoneid = getIdByUrl(colList.get(i).getTurnurl());
                            fragments.add(FragmentCircle2.newInstance(zoneid));
                        } else {
                            fragments.add(FragmentColNews.newInstance(colList.get(i).getId(), true, 1));
                        }
                    } else if (colList.get(i).getType() == 3) {
                        // Type 3 passes the turnurl itself to ShowWapFragment instead of the
                        // column id; any other type gives FragmentColNews.
                        fragments.add(ShowWapFragment.newInstance(colList.get(i).getTurnurl()));
                    } else {
                        fragments.add(FragmentColNews.newInstance(colList.get(i).getId(), true, 1));
                    }
                }
            }
        }

        @Override
        public int getCount() {
            // InitFragments adds one fragment for each entry, so this count matches the size of
            // fragments.
            return colList != null ? colList.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return colList != null ? colList.get(position).getName() : "";
        }
    }
}
