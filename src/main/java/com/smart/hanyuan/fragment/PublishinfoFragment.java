/*
 * Shows one publisher's profile, fetched by publisher id, with a tab pager of that publisher's
 * columns, and lets a logged-in user follow or unfollow. finishCreateView calls lazyLoad, which
 * calls loadData; the response fills mPublisher and newsList. finishLoadData then draws the logo,
 * counters and follow button, and rebuilds the pager through RefreshViewPager when there are tabs.
 * The inner pager adapter reads both newsList and mPublisher. StartCare toggles the follow state
 * on the server and mirrors it on the button.
 */
package com.smart.hanyuan.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.flyco.tablayout.SlidingTabLayout;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_2.Publisher;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.hanyuan.R;
import com.smart.hanyuan.activity.UserLoginActivity;
import com.smart.hanyuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishinfoFragment extends RxLazyFragment {

    @BindView(R.id.colhome_line)
    public View colhome_line;
    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTab;
    @BindView(R.id.publish_icon)
    ImageView publish_icon;
    @BindView(R.id.publish_care)
    Button publish_care;
    @BindView(R.id.publish_total)
    TextView publish_total;
    @BindView(R.id.publish_zans)
    TextView publish_zans;
    @BindView(R.id.publish_fans)
    TextView publish_fans;
    @BindView(R.id.publish_authentication)
    TextView publish_authentication;
    @BindView(R.id.publish_des)
    TextView publish_des;

    /**
     * Holds the last successfully loaded profile; while it is null, StartCare returns early and
     * finishLoadData skips the profile views.
     */
    private Publisher.PublisherInfo mPublisher;

    private boolean isfirst = true;

    /**
     * Tabs for the pager: an "全部" entry with id 0, followed by the publisher's columns. The list
     * is shared by reference with HomeColPagerAdapter.
     */
    private List<Publisher.Lmlist> newsList = new ArrayList<>();

    /**
     * Sent as id to both getpublishinfo and follow, and passed on to the fans screen.
     */
    private int publishid = 0;

    private boolean islazyload = true;

    private boolean isInit = false;

    /**
     * Sets the tab title size to 17 and sizes the indicator to a third of the title's measured
     * width; for example, a title measuring 51 px gives a 17 px indicator. pos must be valid for
     * both newsList and the tab titles.
     */
    private void MeasureTabLayoutTextWidth(final int pos) {
        String tilte = newsList.get(pos).getName();
        TextView mTitleView = mSlidingTab.getTitleView(pos);
        mTitleView.setTextSize(17.0f);
        float text_width = mTitleView.getPaint().measureText(tilte);
        mSlidingTab.setIndicatorWidth(text_width / 3);
    }

    private void RefreshViewPager() {
        // A new adapter is built on every call, and it creates its page fragments once from the
        // current newsList, so a changed list needs a new adapter.
        final HomeColPagerAdapter adapter =
                new HomeColPagerAdapter(getChildFragmentManager(), newsList);
        mViewPager.setAdapter(adapter);
        // Attached after the pager has its adapter, because the tab layout takes its titles from
        // the pager's adapter.
        mSlidingTab.setViewPager(mViewPager);
        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
        mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.text_dark));
        mSlidingTab.setTextsize(17);
        // RefreshViewPager only runs when newsList is non-empty, so index 0 exists here.
        MeasureTabLayoutTextWidth(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Resizes the indicator to fit the newly selected tab's title.
                MeasureTabLayoutTextWidth(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void StartCare() {
        // 发布者信息未加载时无法判断关注状态
        if (mPublisher == null) {
            return;
        }
        String temp = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(temp + MyApplication.getInstance().getApitoken()));
        params.put("time", temp);
        params.put("id", publishid + "");
        // StartCare is reached only from the click handler after getCurrentUser() returned
        // non-null, so a user is present here.
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // type is "0" when the publisher is currently followed (follow == 1) and "1" otherwise,
        // the opposite of the present state.
        params.put("type", mPublisher.getFollow() == 1 ? "0" : "1");
        RetrofitHelper.getActionAPI().
                follow(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       BaseInfo info = (BaseInfo) o;
                                       if (info.getStatus() == 1) {
                                           // On success the local follow flag flips, and the
                                           // button gets the same background, colour and label
                                           // that finishLoadData uses for that state, so no reload
                                           // is needed.
                                           if (mPublisher.getFollow() == 1) {
                                               mPublisher.setFollow(0);
                                               publish_care.setBackgroundResource(R.drawable.toast_bg);
                                               publish_care.setTextColor(getResources().getColor(R.color.white));
                                               publish_care.setText("关注");
                                           } else {
                                               mPublisher.setFollow(1);
                                               publish_care.setBackgroundResource(R.drawable.border_cancer_care);
                                               publish_care.setTextColor(getResources().getColor(R.color.text_dark));
                                               publish_care.setText("已关注");
                                           }
                                       } else {
                                           // Any status other than 1 leaves the follow state
                                           // unchanged and shows the server's message.
                                           ToastHelper.showToastShort(info.getMessage());
                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On a network failure mPublisher and the button stay as they
                                // were.
                                ToastHelper.showToastShort("网络错误，请稍后重试");
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        }
                );
    }

    public static PublishinfoFragment newInstance(int publishid, boolean islazyload) {
        PublishinfoFragment newFragment = new PublishinfoFragment();
        newFragment.setMulti(true);
        newFragment.setPublishid(publishid);
        newFragment.setIslazyload(islazyload);
        return newFragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // lazyLoad needs this flag, plus isUserVisible when lazy loading is on, before it fetches.
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public void finishLoadData() {
        hideProgressBar();
        // The pager is rebuilt only when there are tabs, which keeps MeasureTabLayoutTextWidth(0)
        // in range. An empty list leaves any earlier pager in place.
        if (newsList != null && newsList.size() > 0)
            RefreshViewPager();
        if(mPublisher!=null) {
            // The logo loads only for a non-empty URL; otherwise publish_icon keeps what it
            // already shows.
            if (mPublisher.getLogo()!=null&&mPublisher.getLogo().length()>0) {
                // Loads as a bitmap into a custom target so the result can be wrapped in a rounded
                // drawable. The placeholder shows while it loads, all variants are disk-cached,
                // and no animation is used.
                GlideApp.with(this)
                        .asBitmap()
                        .load(mPublisher.getLogo())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut500_500)
                        .dontAnimate()
                        .into(new BitmapImageViewTarget(publish_icon) {
                            @Override
                            protected final void setResource(Bitmap resource) {
                                super.setResource(resource);
                                //Create drawable with rounded corners
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                                // The radius is in pixels, so the corners are 10 px whatever the
                                // screen density.
                                circularBitmapDrawable.setCornerRadius(10);
                                publish_icon.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }
            // follow == 1 gets the bordered button with dark text and the followed label; any
            // other value gets the filled follow button with white text.
            if (mPublisher.getFollow() == 1) {
                publish_care.setBackgroundResource(R.drawable.border_cancer_care);
                publish_care.setTextColor(getResources().getColor(R.color.text_dark));
                publish_care.setText("已关注");
            } else {
                publish_care.setBackgroundResource(R.drawable.toast_bg);
                publish_care.setTextColor(getResources().getColor(R.color.white));
                publish_care.setText("关注");
            }
            publish_total.setText(mPublisher.getPublishs() + "");
            publish_fans.setText(mPublisher.getFans() + "");
            publish_zans.setText(mPublisher.getDiggs() + "");
            publish_authentication.setText("认证：" + mPublisher.getSubject());
            publish_des.setText("简介：" + mPublisher.getDes());
        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_publishinfo_layout;
    }

    public int getPublishid() {
        return publishid;
    }

    public boolean islazyload() {
        return islazyload;
    }

    @Override
    protected final void lazyLoad() {
        // When lazy loading is off, it fetches on every call. Otherwise it fetches only the first
        // time the view is created and visible, and later only re-renders a rebuilt view from the
        // data it already has.
        if (!islazyload || (isViewCreated && isUserVisible && !isInit)) {
            showProgressBar();
            loadData();
            // Cleared so that the re-render branch runs only after finishCreateView marks a
            // rebuilt view.
            isViewCreated = false;
            isInit = true;
        } else if (isViewCreated && isUserVisible && isInit) {
            finishLoadData();
        }
    }

    @Override
    public void loadData() {
        String temp = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        // Signed with the MD5 of the time string followed by the app api token; the same time
        // string is sent as time.
        params.put("apitoken", StringUtil.md5(temp + MyApplication.getInstance().getApitoken()));
        params.put("time", temp);
        params.put("id", publishid);
        // sid is added only for a logged-in user; the follow flag that finishLoadData later draws
        // comes from this response.
        if (MyApplication.getInstance().getCurrentUser() != null)
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        RetrofitHelper.getActionAPI().
                getpublishinfo(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       Publisher info = (Publisher) o;
                                       // Only status 1 changes state. mPublisher is replaced,
                                       // possibly with null, and the tabs are rebuilt as "全部" with
                                       // id 0 followed by the returned columns. A null profile
                                       // empties the tabs. Other statuses and a null response keep
                                       // the previous data.
                                       if (info.getStatus() == 1) {
                                           mPublisher = info.getData();
                                           if (info.getData() != null) {
                                               newsList.clear();
                                               if (info.getData() != null) {
                                                   Publisher.Lmlist mlist = new Publisher.Lmlist();
                                                   mlist.setId(0);
                                                   mlist.setName("全部");
                                                   newsList.add(mlist);
                                                   newsList.addAll(info.getData().getLmlist());
                                               }
                                           } else {
                                               newsList.clear();
                                           }
                                       }
                                   }
                                   // Runs for every response, so the previous data is redrawn even
                                   // when the status is not 1.
                                   hideProgressBar();
                                   finishLoadData();
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideProgressBar();
                                // On an error nothing is cleared, so finishLoadData redraws
                                // whatever was loaded before.
                                finishLoadData();
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        }
                );
    }

    @Override
    public void onResume() {
        // The first resume is skipped. Every later resume refetches, starting before
        // super.onResume(), so the counters and follow state are reloaded when the fragment comes
        // back.
        if (isfirst)
            isfirst = false;
        else
            loadData();
        super.onResume();
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public void setPublishid(int publishid) {
        this.publishid = publishid;
    }

    /**
     * Pager over the tab list, with one FragmentPublishNews per tab. Each page gets its column id
     * plus the publisher's id, logo, name and subject, read from mPublisher when the adapter is
     * built, so mPublisher must already be loaded.
     */
    public class HomeColPagerAdapter extends FragmentStatePagerAdapter {

        private List<Publisher.Lmlist> colList = null;

        public List<Fragment> fragments = new ArrayList<>();

        /**
         * Keeps the caller's list reference rather than a copy.
         */
        public HomeColPagerAdapter(FragmentManager fm, List<Publisher.Lmlist> clist) {
            super(fm);
            colList = clist;
            InitFragments();
        }

        private void InitFragments() {
            if (colList != null)
                for (int i = 0; i < colList.size(); i++) {
                    // The "全部" tab passes column id 0; the other pages pass their column ids from
                    // the loaded profile.
                    fragments.add(FragmentPublishNews.newInstance(colList.get(i).getId(),mPublisher.getId(), true,mPublisher.getLogo(),mPublisher.getName(),mPublisher.getSubject()));
                }
        }

        @Override
        public int getCount() {
            // The count comes from the live list, while getItem reads fragments built in the
            // constructor. The two match only while the list is unchanged since the adapter was
            // built.
            return colList != null ? colList.size() : 0;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return colList != null ? colList.get(position).getName() : "";
        }
    }

    /**
     * publish_fans and publish_fan both open the fans list. publish_care follows or unfollows, or
     * shows a toast and opens the login screen when no user is logged in.
     */
    @OnClick({R.id.publish_care, R.id.publish_fans,R.id.publish_fan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.publish_care:
                if (MyApplication.getInstance().getCurrentUser() != null)
                    StartCare();
                else {
                    ToastHelper.showToastShort("登录后才能关注");
                    Intent mIntent = new Intent();
                    mIntent.setClass(getContext(), UserLoginActivity.class);
                    startActivity(mIntent);
                }
                break;
            case R.id.publish_fan:
            case R.id.publish_fans:
                // Opens the fans screen for this publisher id, with "FansFragment" as the type key
                // and "全部粉丝" as the title.
                NewsUtil.GoTypeinforActivity(getContext(),publishid, "FansFragment","全部粉丝",0);
                break;
        }
    }
}
