/*
 * Loads three lists from the index API and builds a home screen from them: a tab strip over a
 * ViewPager of one child fragment per column, a top image carousel, and a centre carousel that
 * shows modules five to a page. All three requests share one signed parameter map and deliver
 * their results on the main thread. Only the column response drives the pager, through
 * finishLoadData; the banner and module responses each rebuild their own carousel. lazyLoad
 * decides when loading happens, and with lazy loading on it loads once per created view.
 * HomeColPagerAdapter builds every child fragment up front, choosing a class from each column's
 * type and style.
 */
package com.smart.hanyuan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.core.xwmcenter.XWMCountryFragment;
import com.smart.core.xwmcenter.XWMFragment;
import com.smart.hanyuan.R;
import com.smart.hanyuan.app.MyApplication;
import com.smart.hanyuan.banner.GirdBannerItemView;
import com.smart.hanyuan.banner.NewsBannerItemView;

import general.smart.uicompotent.banner.BannerView;
import general.smart.uicompotent.bannergird.BannerGirdView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StickyColFragment extends RxLazyFragment {

    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.colhome_line)
    public View colhome_line;
    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTab;

    @BindView(R.id.news_center)
    BannerGirdView centerbannerView;
    @BindView(R.id.news_head_banner)
    BannerView bannerView;

    /**
     * Filled by the column request and handed by reference to each HomeColPagerAdapter, so
     * clearing or refilling it also changes what an existing adapter reports.
     */
    private List<ColInfoList.ColInfo> newsList = new ArrayList<>(); //频道集合
    /**
     * Top carousel items; replaced only when a banner response succeeds.
     */
    private List<Object> bannerList = new ArrayList<>();
    /**
     * Module columns from the module request; they feed CheckeList.
     */
    private List<ColInfoList.ColInfo> mlist = new ArrayList<>();
    /**
     * One entry per centre-carousel page, and each entry is a List of up to five modules.
     */
    private List<Object> girdlist=new ArrayList<>();
    /**
     * Read on every lazyLoad call; newInstance sets it from its argument.
     */
    private boolean islazyload = true;
    /**
     * Set once a load has started for the current view; finishCreateView clears it so a new view
     * loads again.
     */
    private boolean isInit = false;

    // 每5个栏目分为一组，供中部轮播使用
    private void CheckeList(List<ColInfoList.ColInfo> templist) {
        // Cleared first so that a repeated module response replaces the pages instead of adding to
        // them.
        girdlist.clear();
        List<ColInfoList.ColInfo> tempgirdlist;
        // Ceiling division. 12 modules gives 12 % 5 = 2, so 12 / 5 + 1 = 3 pages; 10 gives 2
        // pages; 0 gives 0 pages and an empty build.
        int forcount = templist.size() % 5 == 0 ? templist.size() / 5 : templist.size() / 5 + 1;
        for (int index = 0; index < forcount; index++) {
            tempgirdlist = new ArrayList<>();
            // Only the last group can be short. With 12 modules, index 2 adds items 10 and 11, and
            // the checks for 12, 13 and 14 fail.
            if (index * 5 < templist.size()) {

                tempgirdlist.add(templist.get(index * 5));
            }
            if (index * 5 + 1 < templist.size()) {

                tempgirdlist.add(templist.get(index * 5 + 1));
            }
            if (index * 5 + 2 < templist.size()) {

                tempgirdlist.add(templist.get(index * 5 + 2));
            }
            if (index * 5 + 3 < templist.size()) {

                tempgirdlist.add(templist.get(index * 5 + 3));
            }
            if (index * 5 + 4 < templist.size()) {

                tempgirdlist.add(templist.get(index * 5 + 4));
            }
            girdlist.add(tempgirdlist);
        }
        // The carousel is rebuilt from all groups on each call.
        centerbannerView.build(girdlist);
    }

    // 测量并设置tablyout的全局变量参数
    private void MeasureTabLayoutTextWidth(int position) {
        // Precondition: position is a valid index in newsList, and its tab title view already
        // exists, which setViewPager provides.
        String title = newsList.get(position).getName();
        TextView titleView = mSlidingTab.getTitleView(position);
        // The size is set before measuring so the width matches the 17 that setTextsize gives the
        // strip; TextView.setTextSize takes sp.
        titleView.setTextSize(17);
        float width = titleView.getPaint().measureText(title);
        // Example: a title that measures 66 px gives an indicator 22 px wide.
        mSlidingTab.setIndicatorWidth(width / 3);			    //指示器宽度;
    }

    /**
     * 渲染数据
     */
    private void RefreshViewPager() {
        // A new adapter on each refresh builds fresh child fragments from the current newsList.
        HomeColPagerAdapter mPagerAdapter = new HomeColPagerAdapter(getChildFragmentManager(), newsList);
        this.mViewPager.setAdapter(mPagerAdapter);

        // The strip takes its tabs from the pager's adapter, so it has to be bound after
        // setAdapter.
        this.mSlidingTab.setViewPager(this.mViewPager);
        this.mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        this.mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
        this.mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.text_dark));
        this.mSlidingTab.setTextsize(17);

        // The first tab starts selected. It must come after setViewPager, because the tab title
        // views are created there.
        MeasureTabLayoutTextWidth(0);

        // The indicator is re-measured each time a page is selected, because title widths differ.
        this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                MeasureTabLayoutTextWidth(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }

    /**
     * The islazyload argument decides whether loading waits for the view to be created and visible
     * (see lazyLoad).
     */
    public static StickyColFragment newInstance(boolean islazyload) {
        StickyColFragment fragment = new StickyColFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Lets the gate in lazyLoad pass now that the bound views exist.
        this.isViewCreated = true;
        // A new view sets up its banners and loads again.
        isInit = false;
        lazyLoad();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_sticky_layout;
    }

    @Override
    public void loadData() {
        // The same timestamp is signed and also sent as "time", so one value covers all three
        // requests.
        String current_time = DateUtil.getTempDate();


        HashMap<String, Object> map = new HashMap<>();
        // The token is md5 of the timestamp joined to the application's api token.
        map.put("apitoken", StringUtil.md5(current_time + MyApplication.getInstance().getApitoken()));
        map.put("time", current_time);
        /**
         * 栏目接口
         */
        RetrofitHelper.getIndexAPI().getcolList(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   // A null response or a status other than 1 leaves newsList
                                   // unchanged, but finishLoadData still runs, so any earlier
                                   // columns are rendered again.
                                   if (o != null) {
                                       ColInfoList colInfoList = (ColInfoList) o;
                                       if (colInfoList.getStatus() == 1) {
                                           if (colInfoList.getData() != null) {
                                               newsList.clear();
                                               if (colInfoList.getData() != null) {
                                                   newsList.addAll(colInfoList.getData());
                                               }
                                           } else {
                                               // Status 1 with no data empties the list, so
                                               // finishLoadData then leaves the pager alone.
                                               newsList.clear();
                                           }
                                       }
                                   }
                                   hideProgressBar();
                                   // Called on both success and error; this is the only path that
                                   // builds the pager.
                                   finishLoadData();
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable note) throws Exception {
                                // On error newsList keeps its old contents.
                                hideProgressBar();
                                finishLoadData();
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });

        RetrofitHelper.getIndexAPI().get_banners(map).compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       BannerInfoList _banner = (BannerInfoList) o;
                                       // Any other response leaves the carousel showing what it
                                       // had.
                                       if (_banner != null && _banner.getStatus() == 1 && _banner.getData() != null) {
                                           bannerList.clear();
                                           bannerList.addAll(_banner.getData());
                                           bannerView.build(bannerList);
                                       }

                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            // Banner errors are ignored and the progress bar is not touched here.
                            @Override
                            public void accept(Throwable note) throws Exception {
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });

        RetrofitHelper.getIndexAPI().get_moduler(map).compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       // Modules use the same column model as the tabs.
                                       ColInfoList _banner = (ColInfoList) o;
                                       // Modules are rebuilt only on a good response; any failure
                                       // keeps the modules already shown.
                                       if (_banner.getStatus() == 1 && _banner.getData() != null) {
                                           mlist.clear();
                                           mlist.addAll(_banner.getData());
                                           CheckeList(mlist);
                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable note) throws Exception {
                                // The module request hides the progress bar on error and on
                                // completion, and does nothing to it on success.
                                hideProgressBar();
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                hideProgressBar();
                            }
                        });

    }

    @Override
    public void finishLoadData() {
        // The progress bar is hidden even when there is nothing to render.
        hideProgressBar();
        // An empty or cleared column list keeps whatever pager is already set.
        if (newsList != null && newsList.size() > 0) {
            RefreshViewPager();
        }
    }

    @Override
    public void finishLoadMoreData() {
    }

    @Override
    protected final void lazyLoad() {
        // With lazy loading on, data is fetched only on the first time each view is created and
        // visible; later visible calls just rebuild the pager from the columns already loaded.
        if (islazyload && (!this.isViewCreated || !isUserVisible || isInit)) {
            //懒加载时，只有视图已创建且可见的第一次才进行后台数据加载。
            if (this.isViewCreated && isUserVisible && isInit) {
                // This rebuilds the adapter and its child fragments from newsList without a new
                // request.
                finishLoadData();
            }
            return;
        }

        // The requests start before the carousels are configured below. This is safe because
        // results are posted to the main thread and cannot run until this method returns.
        showProgressBar();
        this.loadData();
        // Until finishCreateView sets this again, a lazy fragment returns early at the gate above.
        // With lazy loading off, every call loads again.
        this.isViewCreated = false;
        isInit = true;

        //轮播图
        bannerView.setPointsRes(R.drawable.shape_dot_hoem, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut750_327);
        // 设置高度
        LinearLayout.LayoutParams BannerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.getScreenWidth(getApplicationContext()) * 2 / 5);
        // setMargins takes pixels.
        BannerLayoutParams.setMargins(30, 0, 30, 10);
        bannerView.setLayoutParams(BannerLayoutParams);

        // 设置轮播点击和轮播图的视图生成函数， item对应的实体类型请正确
        bannerView.delayTime(5)
                .setItemClick(new BannerView.ItemClick() {
                    @Override
                    public void onItemClick(Object obj) {
                        // 参数对应的item为实体类型
                        if (obj != null) {
                            // The cast relies on bannerList holding only BannerInfo items from the
                            // banner response.
                            NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo) obj);
                        }
                    }
                }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object obj) {
                // Items come from bannerList, so each one is a BannerInfo.
                BannerInfoList.BannerInfo realItem = (BannerInfoList.BannerInfo) obj;
                // 参数对应的实体类型数据，请强壮转换（一般不会传错类型）
                NewsBannerItemView gallery = new NewsBannerItemView(bannerView.getContext(), R.layout.home_banner_item);
                gallery.attachEntity(realItem);
                return gallery;
            }
        });

        centerbannerView.setPointsResGone(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        LinearLayout.LayoutParams CenterBannerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 50);
        CenterBannerLayoutParams.setMargins(0, 0, 0, 0);
        centerbannerView.setLayoutParams(CenterBannerLayoutParams);
        centerbannerView.setItemViewCreate(new BannerGirdView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object obj) {
                // Each item is one group built by CheckeList, so the unchecked cast holds.
                List<ColInfoList.ColInfo> realItem = (List<ColInfoList.ColInfo>) obj;
                // 参数对应的实体类型数据，请强壮转换（一般不会传错类型）
                GirdBannerItemView gallery = new GirdBannerItemView(centerbannerView.getContext(), R.layout.gird_gallery_item);
                gallery.attachEntity_Home(realItem);
                return gallery;
            }
        });

    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        // Takes effect on the next lazyLoad call.
        this.islazyload = islazyload;
    }

    public class HomeColPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * This is the same list instance that was passed in, not a copy.
         */
        private List<ColInfoList.ColInfo> colList = null;
        /**
         * Built eagerly in the constructor, one per column and in the same order, so a tab
         * position indexes both lists.
         */
        public List<Fragment> fragments = new ArrayList<>();

        public HomeColPagerAdapter(FragmentManager fm, List<ColInfoList.ColInfo> list) {
            super(fm);
            colList = list;

            // Every child fragment exists before the pager asks for any.
            InitFragments();
        }


        private void InitFragments() {
            if (colList != null) {
                for (int index = 0; index < colList.size(); index++) {
                    // Type picks the fragment family, and for types 2 and 3 the style refines it.
                    // Example: type 2, style 3, content "42" creates
                    // SingleFragment.newInstance(42, true, hasbanner).
                    if (colList.get(index).getType() == 0) {
                        this.fragments.add(HomePageFragment.newInstance());
                    } else if (colList.get(index).getType() == 1) {
                        // Content is passed as the raw string, not parsed.
                        this.fragments.add(ShowWapFragment.newInstance(colList.get(index).getContent()));
                    } else if (colList.get(index).getType() == 2) {
                        switch (colList.get(index).getStyle()) {
                            case 0:
                                // Content is parsed as a column id; a non-numeric value becomes -1
                                // through parseInt below.
                                this.fragments.add(ListvodFragment.newInstance(parseInt(colList.get(index).getContent()), true, colList.get(index).getHasbanner()));
                                break;
                            case 1:
                                this.fragments.add(FragmentColNews.newInstance(parseInt(colList.get(index).getContent()), true, colList.get(index).getHasbanner()));
                                break;
                            case 2:
                                this.fragments.add(ListvodFragment.newInstance(parseInt(colList.get(index).getContent()), true, colList.get(index).getHasbanner()));
                                break;
                            case 3:
                                this.fragments.add(SingleFragment.newInstance(parseInt(colList.get(index).getContent()), true, colList.get(index).getHasbanner()));
                                break;
                            case 4://天府
                                this.fragments.add(TianFuFragment.newInstance(parseInt(colList.get(index).getContent()), true, colList.get(index).getHasbanner()));
                                break;
                            case 5:
                                this.fragments.add(ListvodFragment.newInstance(parseInt(colList.get(index).getContent()), true, colList.get(index).getHasbanner()));
                                break;
                            case 6:
                                this.fragments.add(XWMFragment.newInstance(parseInt(colList.get(index).getContent()), true, colList.get(index).getHasbanner()));
                                break;
                            case 7:
                                this.fragments.add(XWMCountryFragment.newInstance(parseInt(colList.get(index).getContent()), true, colList.get(index).getHasbanner()));
                                break;
                            default:
                                this.fragments.add(ListvodFragment.newInstance(parseInt(colList.get(index).getContent()), true, colList.get(index).getHasbanner()));
                                break;
                        }
                    } else if (colList.get(index).getType() == 3) {
                        switch (colList.get(index).getStyle()) {
                            case 100://大厅
                                this.fragments.add(BigShopFragment.newInstance(parseInt(colList.get(index).getContent()), true, colList.get(index).getHasbanner()));
                                break;
                            case 1:
                                this.fragments.add(HuoDongFragment.newInstance(parseInt(colList.get(index).getContent()), true, colList.get(index).getHasbanner()));
                                break;
                            case 2:
                                this.fragments.add(LunYingFragment.newInstance(parseInt(colList.get(index).getContent()), true, colList.get(index).getHasbanner()));
                                break;
                            default:
                                this.fragments.add(FragmentColNews.newInstance(parseInt(colList.get(index).getContent()), true, colList.get(index).getHasbanner()));
                                break;
                        }
                    } else if (colList.get(index).getType() == 5) {
                        // Content and hasbanner are not used for this type.
                        this.fragments.add(SubjectListFragment.newInstance(true, 1));
                    } else if (colList.get(index).getType() == 6) {
                        // For type 6 the content string picks a dedicated fragment before any
                        // parsing; any other content is treated as a column id.
                        if (colList.get(index).getContent().equals("5")) {
                            this.fragments.add(UGCBaoLiaoFragment.newInstance(true));
                        } else if (colList.get(index).getContent().equals("6")) {
                            this.fragments.add(DateNewsFragment.newInstance(true));
                        } else {
                            this.fragments.add(FragmentColNews.newInstance(parseInt(colList.get(index).getContent()), true, colList.get(index).getHasbanner()));
                        }

                    } else if (colList.get(index).getType() == 10) {
                        this.fragments.add(FragmentColNews.newInstance(parseInt(colList.get(index).getContent()), true, colList.get(index).getHasbanner()));
                    } else {
                        // Any type not matched above falls back to the news column fragment.
                        this.fragments.add(FragmentColNews.newInstance(parseInt(colList.get(index).getContent()), true, colList.get(index).getHasbanner()));
                    }

                }
            }
        }

        /**
         * Returns -1 in place of NumberFormatException: "12" gives 12, while "abc", "" and null
         * give -1.
         */
        public int parseInt(String v) {
            int result = -1;
            try {
                result = Integer.parseInt(v);
            } catch (NumberFormatException e) {

            }
            return result;
        }

        @Override
        public int getCount() {
            // The count comes from colList, not fragments, so the two agree only while that shared
            // list keeps the size it had at construction.
            return colList != null ? colList.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance, not a new fragment.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles are read from the columns at call time.
            return colList != null ? colList.get(position).getName() : "";
        }
    }
}
