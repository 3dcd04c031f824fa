/*
 * Shows one fragment, chosen by a string extra, inside R.id.seach_fl under a simple title bar.
 * initViews reads four intent extras, picks a fragment factory with a switch on the type string
 * and replaces the container's content with the result. Then it wires the back button to finish()
 * and shows the passed title. The id and hasbanner extras are forwarded only to factories that
 * take them. The share icon is set up only when the type is AppInfoFragment.
 */
package com.smart.hanyuan.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.circle.FragmentCircle;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.xwmcenter.XWMCountryFragment;
import com.smart.core.xwmcenter.XWMFragment;
import com.smart.hanyuan.R;
import com.smart.hanyuan.fragment.AppInfoFragment;
import com.smart.hanyuan.fragment.BianMingFragment;
import com.smart.hanyuan.fragment.BigShopFragment;
import com.smart.hanyuan.fragment.DateNewsFragment;
import com.smart.hanyuan.fragment.FansFragment;
import com.smart.hanyuan.fragment.FansInfoFragment;
import com.smart.hanyuan.fragment.FragmentColNews;
import com.smart.hanyuan.fragment.FragmentLife;
import com.smart.hanyuan.fragment.HomeFragment;
import com.smart.hanyuan.fragment.HuoDongFragment;
import com.smart.hanyuan.fragment.ListvodFragment;
import com.smart.hanyuan.fragment.LunYingFragment;
import com.smart.hanyuan.fragment.MyFragment;
import com.smart.hanyuan.fragment.PublishinfoFragment;
import com.smart.hanyuan.fragment.SingleFragment;
import com.smart.hanyuan.fragment.SubjectFragment;
import com.smart.hanyuan.fragment.SubjectListFragment;
import com.smart.hanyuan.fragment.TianFuFragment;
import com.smart.hanyuan.fragment.UGCBaoLiaoFragment;
import com.smart.hanyuan.fragment.UnReadMsgFragment;
import com.smart.hanyuan.fragment.UserCareListFragment;

public class TypeinforActivity extends RxBaseActivity {
    /**
     * Clicking it ends the activity; the listener is attached in initViews.
     */
    @BindView(R.id.back)
    View back;
    @BindView(R.id.title)
    TextView titleview;
    /**
     * Made visible and given a click handler only in the AppInfoFragment case; otherwise it keeps
     * whatever visibility the layout gives it.
     */
    @BindView(R.id.live_share)
    ImageView live_share;

    /**
     * Compared against the case labels in initViews; the default "" matches no label, so the
     * container stays empty.
     */
    private String type;
    private String title;
    private ShareTools myshare;
    /**
     * Defaults to 0 when "send_int" is missing and is passed as the first argument to most
     * factories.
     */
    private int id=0;
    /**
     * Defaults to 1 when "send_int_string" is missing; it goes to the three-argument factories and
     * to FansFragment.
     */
    private int hasbanner=1;

    @Override
    public int getLayoutId() {
        // The layout must provide back, title, live_share and seach_fl, since the bindings and
        // initViews use all four.
        return R.layout.activity_typeinfor;
    }

    @Override
    public void initToolBar() {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle savedInstanceState) {
        // All four values come from the same extras bundle, each with a default for a missing key.
        title=getIntent().getExtras().getString("send_title","");
        id=getIntent().getExtras().getInt("send_int",0);
        type=getIntent().getExtras().getString("send_fragmenttype","");
        hasbanner=getIntent().getExtras().getInt("send_int_string",1);
        // Created before the switch because the AppInfoFragment share listener calls it later, on
        // click.
        myshare=new ShareTools(this);
        // Each case replaces the content of seach_fl, so the screen holds at most one fragment.
        // For example, type "HomeFragment" with send_int 5 shows HomeFragment.newInstance(5,
        // false).
        switch (type){
            case "FragmentColNews":
                FragmentColNews fragmentColNews=FragmentColNews.newInstance(id,false,hasbanner);
                getSupportFragmentManager().openTransaction()
                        .replace(R.id.seach_fl,fragmentColNews)
                        .commit();
                break;
            case "SubjectFragment":
                SubjectFragment subjectFragment=SubjectFragment.newInstance(id,false);
                getSupportFragmentManager().openTransaction()
                        .replace(R.id.seach_fl,subjectFragment)
                        .commit();
                break;
            // Builds the same FragmentColNews as the "FragmentColNews" case, with the same
            // arguments; only the label differs.
            case "ZhengWuFragment":
                FragmentColNews zhengWuFragment=FragmentColNews.newInstance(id,false,hasbanner);
                getSupportFragmentManager().openTransaction()
                        .replace(R.id.seach_fl,zhengWuFragment)
                        .commit();
                break;
            // Builds a ListvodFragment, the same result as the "ListvodFragment" case.
            case "XiangZhengFragment":
                ListvodFragment xiangZhengFragment=ListvodFragment.newInstance(id,false,hasbanner);
                getSupportFragmentManager().openTransaction()
                        .replace(R.id.seach_fl,xiangZhengFragment)
                        .commit();
                break;
            case "SingleFragment":
                SingleFragment singleFragment=SingleFragment.newInstance(id,false,hasbanner);
                getSupportFragmentManager().openTransaction()
                        .replace(R.id.seach_fl,singleFragment)
                        .commit();
                break;
            case "TianFuFragment":
                TianFuFragment tianFuFragment=TianFuFragment.newInstance(id,false,hasbanner);
                getSupportFragmentManager().openTransaction()
                        .replace(R.id.seach_fl,tianFuFragment)
                        .commit();
                break;
            case "ListvodFragment":
                ListvodFragment listvodFragment=ListvodFragment.newInstance(id,false,hasbanner);
                getSupportFragmentManager().openTransaction()
                        .replace(R.id.seach_fl,listvodFragment)
                        .commit();
                break;
            case "HuoDongFragment":
                HuoDongFragment huoDongFragment=HuoDongFragment.newInstance(id,false,hasbanner);
                getSupportFragmentManager().openTransaction()
                        .replace(R.id.seach_fl,huoDongFragment)
                        .commit();
                break;
            case "LunYingFragment":
                LunYingFragment lunYingFragment=LunYingFragment.newInstance(id,false,hasbanner);
                getSupportFragmentManager().openTransaction()
                        .replace(R.id.seach_fl,lunYingFragment)
                        .commit();
                break;
            case "BigShopFragment":
                BigShopFragment bigShopFragment=BigShopFragment.newInstance(id,false,hasbanner);
                getSupportFragmentManager().openTransaction()
                        .replace(R.id.seach_fl,bigShopFragment)
                        .commit();
                break;
            case "FragmentLife":
                FragmentLife fragmentLife=FragmentLife.newInstance(id,false,hasbanner);
                getSupportFragmentManager().openTransaction()
                        .replace(R.id.seach_fl,fragmentLife)
                        .commit();
                break;
            // The two-argument factory gets no hasbanner, so that extra has no effect for this
            // type.
            case "HomeFragment":
                HomeFragment homeFragment=HomeFragment.newInstance(id,false);
                getSupportFragmentManager().openTransaction()
                        .replace(R.id.seach_fl,homeFragment)
                        .commit();
                break;
            case "XWMFragment":
                XWMFragment xwmFragment=XWMFragment.newInstance(id,false,hasbanner);
                getSupportFragmentManager().openTransaction()
                        .replace(R.id.seach_fl,xwmFragment)
                        .commit();
                break;
            case "XWMCountryFragment":
                XWMCountryFragment countryFragment=XWMCountryFragment.newInstance(id,false,hasbanner);
                getSupportFragmentManager().openTransaction()
                        .replace(R.id.seach_fl,countryFragment)
                        .commit();
                break;
            // Built with its constructor, so id and hasbanner are ignored here.
            case "FragmentCircle":
                FragmentCircle fragmentCircle=new FragmentCircle();
                getSupportFragmentManager().openTransaction()
                        .replace(R.id.seach_fl,fragmentCircle)
                        .commit();
                break;
            // Receives a fixed 0 rather than the id extra, so send_int does not change this
            // fragment.
            case "SubjectListFragment":
                SubjectListFragment subjectListFragment= SubjectListFragment.newInstance(false,0);
                getSupportFragmentManager().openTransaction()
                        .replace(R.id.seach_fl,subjectListFragment)
                        .commit();
                break;
            case "UnReadMsgFragment":
                // Only the false flag is passed; the id and hasbanner extras are not used.
                UnReadMsgFragment unReadMsgFragment= UnReadMsgFragment.newInstance(false);
                getSupportFragmentManager().openTransaction()
                        .replace(R.id.seach_fl,unReadMsgFragment)
                        .commit();
                break;
            case "MyFragment":
                // Built with its constructor and given no arguments from the intent.
                MyFragment myFragment=new MyFragment();
                getSupportFragmentManager().openTransaction()
                        .replace(R.id.seach_fl,myFragment)
                        .commit();
                break;
            case "PublishinfoFragment":
                PublishinfoFragment publishinfoFragment=PublishinfoFragment.newInstance(id,false);
                getSupportFragmentManager().openTransaction()
                        .replace(R.id.seach_fl,publishinfoFragment)
                        .commit();
                break;
            // This factory takes id and hasbanner but not the false flag that most other factories
            // get.
            case "FansFragment":
                FansFragment fansFragment=FansFragment.newInstance(id,hasbanner);
                getSupportFragmentManager().openTransaction()
                        .replace(R.id.seach_fl,fansFragment)
                        .commit();
                break;
            case "FansInfoFragment":
                FansInfoFragment fansInfoFragment=FansInfoFragment.newInstance(id,false);
                getSupportFragmentManager().openTransaction()
                        .replace(R.id.seach_fl,fansInfoFragment)
                        .commit();
                break;
            case "UGCBaoLiaoFragment":
                UGCBaoLiaoFragment ugcBaoLiaoFragment=UGCBaoLiaoFragment.newInstance(false);
                getSupportFragmentManager().openTransaction()
                        .replace(R.id.seach_fl,ugcBaoLiaoFragment)
                        .commit();
                break;
            case "DateNewsFragment":
                DateNewsFragment dateNewsFragment=DateNewsFragment.newInstance(false);
                getSupportFragmentManager().openTransaction()
                        .replace(R.id.seach_fl,dateNewsFragment)
                        .commit();
                break;
            // The only case that also changes the title bar: besides hosting AppInfoFragment, it
            // shows the share icon and attaches its click handler.
            case "AppInfoFragment":
                AppInfoFragment appInfoFragment=new AppInfoFragment();
                getSupportFragmentManager().openTransaction()
                        .replace(R.id.seach_fl,appInfoFragment)
                        .commit();
                live_share.setVisibility(View.VISIBLE);
                live_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The link is the address returned by StringUtil.checkUrl, from a fixed
                        // address and the share setting in PreferencesHelper, followed by
                        // "/Show/downloadapp". The app name is used as both title and text. The
                        // setting is read on each click, so a change made after the screen opens
                        // still takes effect.
                        myshare.showShareDialog(getString(R.string.app_name), StringUtil.checkUrl("http://www.newsportal.example", PreferencesHelper.getInstance().getShare())+"/Show/downloadapp","",getString(R.string.app_name),null,-1);
                    }
                });
                break;
            case "BianMingFragment":
                // Its factory takes no arguments at all.
                BianMingFragment bianMingFragment=BianMingFragment.newInstance();
                getSupportFragmentManager().openTransaction()
                        .replace(R.id.seach_fl,bianMingFragment)
                        .commit();
                break;
            case "UserCareListFragment":
                UserCareListFragment userCareListFragment=UserCareListFragment.newInstance(false);
                getSupportFragmentManager().openTransaction()
                        .replace(R.id.seach_fl,userCareListFragment)
                        .commit();
                break;
        }
        // Attached after the switch, so back works for every type, even one that matched no case.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Set for every type; it shows an empty title when "send_title" is missing.
        titleview.setText(title);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }
}
