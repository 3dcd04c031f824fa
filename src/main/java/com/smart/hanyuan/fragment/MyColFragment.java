/*
 * Shows the app's column tabs in a sliding tab strip over a pager and lets the user pick and
 * reorder them. loadData fetches the server column list and the count of fixed leading columns
 * together, then finishLoadData hands off to RefreshViewPager, which merges the server list with
 * the channel choice stored through ChannelManage, rewrites that store and builds the pager
 * adapter. ColMyAdapter turns each column's type, style and content into a child fragment kept in
 * the shared fragments list. The more-columns button opens a channel dialog whose move callbacks
 * set a flag, and on dismissal the tabs are rebuilt from the stored user channels. A speech
 * button, shown only when the server reports it open, launches the recognition screen after a
 * permission check.
 */
package com.smart.hanyuan.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.bdspeech.ChainRecogListener;
import com.smart.core.bdspeech.DigitalDialogInput;
import com.smart.core.bdspeech.MessageStatusRecogListener;
import com.smart.core.bdspeech.MyRecognizer;
import com.smart.core.bdspeech.RecogActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.Channel;
import com.smart.core.cmsdata.model.v1_1.ColData;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.Indexcolnum;
import com.smart.core.cmsdata.model.v1_1.Openvc;
import com.smart.core.listener.OnChannelListener;
import com.smart.core.mycolinfo.bean.ChannelItem;
import com.smart.core.mycolinfo.bean.ChannelManage;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PermissionChecker;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.core.xwmcenter.XWMCountryFragment;
import com.smart.core.xwmcenter.XWMFragment;
import com.smart.hanyuan.R;
import com.smart.hanyuan.app.MyApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyColFragment extends RxLazyFragment implements OnChannelListener {
    @BindView(R.id.sliding_tabs)
    SlidingTabLayout mSlidingTab;

    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;

    @BindView(R.id.button_more_columns)
    ImageView button_more_columns;

    @BindView(R.id.home_speech)
    ImageView home_speech;
    /**
     * Holds the column list the tabs are built from: the server list after a load, then replaced
     * by the selected columns in RefreshViewPager or by the stored user channels in initFragment.
     * The adapter and MeasureTabLayoutTextWidth index into its data by tab position.
     */
    private ColInfoList mColInfoList = new ColInfoList();
    /**
     * Set by any of the three OnChannelListener callbacks while the channel dialog is open,
     * cleared when the dialog is opened, and read on dismissal to decide whether to rebuild the
     * tabs.
     */
    private boolean isListChanged = false;
    /**
     * Snapshots of the stored user and other channels, reloaded from ChannelManage before each use
     * rather than kept in step with the store.
     */
    private ArrayList<ChannelItem> userChannelList = new ArrayList<>();
    private ArrayList<ChannelItem> otherChannelList = new ArrayList<>();

    /**
     * Scratch lists for RefreshViewPager: every server column, the selected ones in tab order, and
     * the rest. All three are cleared at the start of each refresh.
     */
    private ArrayList<ChannelItem> templListAll = new ArrayList<>();
    private ArrayList<ChannelItem> templListCheck = new ArrayList<>();
    private ArrayList<ChannelItem> templListOther = new ArrayList<>();



    public static final int CHANNELREQUEST = 1;
    public static final int CHANNELRESULT = 10;

    /**
     * Returns true below Android 6.0 (API 23), where no runtime check is made; from that level on
     * it returns what PermissionChecker reports, showing a short toast when the result is false.
     * The context is cast to Activity, so the fragment must be attached to one.
     */
    private boolean CheckPermission() {
        PermissionChecker checker = new PermissionChecker((Activity) getContext());
        boolean permission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checker.checkPermission()) {
            permission = false;
        }
        if (!permission) {
            ToastHelper.showToastShort("部分权限被禁止");
        }
        return permission;
    }

    /**
     * Sizes the tab indicator to a third of the measured width of tab i's title, using the title
     * view's own paint so the font size matches; a title measuring 96 px gives a 32 px indicator.
     * Position i must be a valid index into mColInfoList's data.
     */
    private void MeasureTabLayoutTextWidth(int i) {
        String tt = mColInfoList.getData().get(i).getName();
        float textWidth = mSlidingTab.getTitleView(i).getPaint().measureText(tt);
        mSlidingTab.setIndicatorWidth(textWidth / 3);
    }

    /**
     * Merges the server column list with the stored channel choice, rewrites the store and
     * rebuilds the pager. Called only from finishLoadData, so mColInfoList holds a non-empty
     * server list on entry.
     */
    private void RefreshViewPager() {
        templListAll.clear();
        templListCheck.clear();
        templListOther.clear();
        int templen = mColInfoList.getData().size();
        userChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(DBHelper.getInstance()).getUserChannel();
        otherChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(DBHelper.getInstance()).getOtherChannel();

        // Copies every server column into templListAll, unselected, keeping server order and all
        // display fields.
        for (int j = 0; j < templen; j++) {
            ChannelItem temp = new ChannelItem();
            temp.setId(mColInfoList.getData().get(j).getId());
            temp.setName(mColInfoList.getData().get(j).getName());
            temp.setType(mColInfoList.getData().get(j).getType());
            temp.setContent(mColInfoList.getData().get(j).getContent());
            temp.setStyle(mColInfoList.getData().get(j).getStyle());
            temp.setHasbanner(mColInfoList.getData().get(j).getHasbanner());
            temp.setSelected(0);
            templListAll.add(temp);
        }
        // With a stored choice, the first Indexcolnum server columns are always selected, then the
        // remaining server columns follow in stored order. Example: Indexcolnum 2, server ids A B
        // C D E, stored A B E C: A and B get order 0 and 1, E matches at j 2 and C at j 3, so tabs
        // are A B E C with order ids 0 1 4 5, and D goes to other. Stored ids no longer on the
        // server are dropped.
        if (userChannelList != null && userChannelList.size() > 0) {
            // This loop needs Indexcolnum no larger than templen; loadData clamps it to the column
            // count whenever the server sends a nonzero count.
            for (int h = 0; h < Indexcolnum; h++) {
                ChannelItem temp = templListAll.get(h);
                temp.setSelected(1);
                temp.setOrderId(h);//存储排序 后续选择自定义移动的排序问题
                templListCheck.add(temp);
            }
            for (int j = 0; j < userChannelList.size(); j++) {
                // Starts after the fixed columns so a stored entry for one of them is not added a
                // second time.
                for (int h = Indexcolnum; h < templen; h++) {
                    ChannelItem temp = templListAll.get(h);
                    if (userChannelList.get(j).getId() == temp.getId()) {
                        temp.setSelected(1);
                        temp.setOrderId(Indexcolnum + j);//存储排序 后续选择自定义移动的排序问题
                        templListCheck.add(temp);
                    }
                }
            }

            // Every server column left unselected becomes an other channel, in server order.
            for (int j = 0; j < templen; j++) {
                if (templListAll.get(j).getSelected() != 1) {
                    templListOther.add(templListAll.get(j));
                }
            }

        } else {
            // Without a stored choice, for example on first launch, every server column is
            // selected in server order.
            for (int g = 0; g < templen; g++) {
                ChannelItem temp = new ChannelItem();
                temp.setId(mColInfoList.getData().get(g).getId());
                temp.setName(mColInfoList.getData().get(g).getName());
                temp.setOrderId(g);//存储排序 后续选择自定义移动的排序问题
                temp.setSelected(1);//默认都为选中
                temp.setType(mColInfoList.getData().get(g).getType());
                temp.setContent(mColInfoList.getData().get(g).getContent());
                temp.setStyle(mColInfoList.getData().get(g).getStyle());
                temp.setHasbanner(mColInfoList.getData().get(g).getHasbanner());
                templListCheck.add(temp);
            }
        }


        // From here the tab data and the store are both replaced by the merge result; the store is
        // cleared and rewritten so the next load and the channel dialog read the same order.
        mColInfoList.getData().clear();
        // If nothing was selected, all server columns become tabs; templListAll is saved as the
        // user channels and the empty selected list as the other channels.
        if (templListCheck.size() == 0) {
            for (int i = 0; i < templListAll.size(); i++) {
                ColInfoList.ColInfo temp = new ColInfoList.ColInfo();
                temp.setId(templListAll.get(i).getId());
                temp.setName(templListAll.get(i).getName());
                temp.setType(templListAll.get(i).getType());
                temp.setContent(templListAll.get(i).getContent());
                temp.setStyle(templListAll.get(i).getStyle());
                temp.setHasbanner(templListAll.get(i).getHasbanner());
                mColInfoList.getData().add(temp);
            }
            ChannelManage.getManage(DBHelper.getInstance()).deleteAllChannel();
            ChannelManage.getManage(DBHelper.getInstance()).saveUserChannel(templListAll);
            ChannelManage.getManage(DBHelper.getInstance()).saveOtherChannel(templListCheck);

        } else if (templListCheck.size() > 0) {
            for (int i = 0; i < templListCheck.size(); i++) {
                ColInfoList.ColInfo temp = new ColInfoList.ColInfo();
                temp.setId(templListCheck.get(i).getId());
                temp.setName(templListCheck.get(i).getName());
                temp.setType(templListCheck.get(i).getType());
                temp.setContent(templListCheck.get(i).getContent());
                temp.setStyle(templListCheck.get(i).getStyle());
                temp.setHasbanner(templListCheck.get(i).getHasbanner());
                mColInfoList.getData().add(temp);
            }
            ChannelManage.getManage(DBHelper.getInstance()).deleteAllChannel();
            ChannelManage.getManage(DBHelper.getInstance()).saveUserChannel(templListCheck);
            ChannelManage.getManage(DBHelper.getInstance()).saveOtherChannel(templListOther);
        }
        // The adapter appends to the shared fragments list in colList order. getItem indexes that
        // list by position, so it is cleared first, as initFragment does.
        fragments.clear();
        // The adapter constructor builds all child fragments at once from the rebuilt tab data.
        ColMyAdapter mAdapter = new ColMyAdapter(getChildFragmentManager(), mColInfoList.getData());
        // Keeps up to four pages on each side of the current one alive, so nearby tabs are not
        // recreated on swipes.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(mAdapter);
        mSlidingTab.setViewPager(mViewPager);
        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
        mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.text_dark));
        mSlidingTab.setTextsize(16);
        // The pager starts on the first tab, so the indicator is sized for it before any page is
        // selected.
        MeasureTabLayoutTextWidth(0);

        // Resizes the indicator each time a new tab becomes current, because titles differ in
        // width.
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
     * Reloads the stored user channel list, which initFragment then turns into tabs.
     */
    private void initColumnData() {
        userChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(DBHelper.getInstance()).getUserChannel();
    }

    /**
     * Builds tabs straight from the stored user channels, without the server list, so the result
     * follows whatever set and order are stored when the channel dialog closes. Unlike
     * RefreshViewPager it uses colorSelect for the indicator and the selected text.
     */
    private void initFragment() {
        fragments.clear();
        int count = userChannelList.size();
        mColInfoList.getData().clear();

        for (int i = 0; i < count; i++) {
            ColInfoList.ColInfo mtemp = new ColInfoList.ColInfo();
            mtemp.setId(userChannelList.get(i).getId());
            mtemp.setName(userChannelList.get(i).getName());
            mtemp.setContent(userChannelList.get(i).getContent());
            mtemp.setType(userChannelList.get(i).getType());
            mtemp.setStyle(userChannelList.get(i).getStyle());
            mtemp.setHasbanner(userChannelList.get(i).getHasbanner());
            mColInfoList.getData().add(mtemp);
        }
        ColMyAdapter mAdapter = new ColMyAdapter(getChildFragmentManager(), mColInfoList.getData());
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(mAdapter);
        mSlidingTab.setViewPager(mViewPager);
        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorSelect));
        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorSelect));
        mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.text_dark));
        mSlidingTab.setTextsize(16);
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

    private void initTabColumn() {

    }

    /**
     * Runs after the channel dialog is dismissed with changes: reload the stored user channels,
     * then rebuild the tabs from them.
     */
    private void setChangelView() {
        initColumnData();
        initFragment();
        initTabColumn();
    }

    /**
     * Child fragments in tab order, filled by ColMyAdapter's constructor and read by its getItem.
     * It is shared across adapters, so it must be cleared before each new adapter is built.
     */
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Number of leading server columns that are always selected and passed to the channel dialog.
     * It stays 1 until a load returns a nonzero count.
     */
    private int Indexcolnum = 1;

    /**
     * Pager adapter that creates every column's fragment when constructed, instead of in getItem,
     * and appends them to the outer fragments list. getItem returns the prebuilt instance at the
     * same position, so fragments must hold exactly one entry per colList entry in the same order.
     * It keeps the list it is given, not a copy.
     */
    public class ColMyAdapter extends FragmentStatePagerAdapter {
        private List<ColInfoList.ColInfo> colList = null;

        public ColMyAdapter(FragmentManager fm, List<ColInfoList.ColInfo> list) {
            super(fm);
            colList = list;
            InitFragments();
        }

        /**
         * Picks a fragment class per column by type, then by style or content where the type has
         * variants. The three-argument factories receive the content parsed as an int, true, and
         * the banner flag. Types 2 and 3 switch on style, with unknown styles falling back to
         * ListvodFragment and FragmentColNews; type 6 compares the content string; type 10 and any
         * unlisted type get FragmentColNews. Type 1 passes the content unparsed, while types 0, 5
         * and the matched type 6 cases ignore it.
         */
        private void InitFragments() {
            if (colList != null) {
                for (int i = 0; i < colList.size(); i++) {
                    if (colList.get(i).getType() == 0) {
                        fragments.add(HomePageFragment.newInstance());
                    } else if (colList.get(i).getType() == 1) {
                        fragments.add(ShowWapFragment.newInstance(colList.get(i).getContent()));
                    } else if (colList.get(i).getType() == 2) {//视频
                        switch (colList.get(i).getStyle()) {
                            case 0:
                                fragments.add(ListvodFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 1:
                                fragments.add(FragmentColNews.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 2:
                                fragments.add(ListvodFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 3:
                                fragments.add(SingleFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 4:
                                fragments.add(TianFuFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 5:
                                fragments.add(ListvodFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 6:
                                fragments.add(XWMFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 7:
                                fragments.add(XWMCountryFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            default:
                                fragments.add(ListvodFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                        }
                    } else if (colList.get(i).getType() == 3) {
                        switch (colList.get(i).getStyle()) {
                            case 1:
                                fragments.add(HuoDongFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 2:
                                fragments.add(LunYingFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 100:
                                fragments.add(BigShopFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            default:
                                fragments.add(FragmentColNews.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                        }

                    } else if (colList.get(i).getType() == 5) {//专题
                        fragments.add(SubjectListFragment.newInstance(true, 0));
                    } else if (colList.get(i).getType() == 6) {
                        if (colList.get(i).getContent().equals("5")) {//爆料
                            fragments.add(UGCBaoLiaoFragment.newInstance(true));
                        } else if (colList.get(i).getContent().equals("6")) {
                            fragments.add(DateNewsFragment.newInstance(true));
                        } else if (colList.get(i).getContent().equals("8")) {
                            fragments.add(BianMingFragment.newInstance());
                        } else {
                            fragments.add(FragmentColNews.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                        }
                    } else if (colList.get(i).getType() == 10) {
                        fragments.add(FragmentColNews.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                    } else {
                        fragments.add(FragmentColNews.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                    }
                }
            }
        }

        @Override
        public int getCount() {
            // Returns 0 when no list was given, matching the empty fragments list InitFragments
            // adds in that case.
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

        /**
         * Returns -1 when the string is not a valid int, for example "abc" or null, since
         * Integer.parseInt throws NumberFormatException for both; "12" gives 12.
         */
        public int parseInt(String str) {
            int i = -1;
            try {
                i = Integer.parseInt(str);
            } catch (NumberFormatException e) {
            }
            return i;
        }
    }


    /**
     * Speech recognition objects built in finishCreateView; the handler receives status messages
     * through MessageStatusRecogListener.
     */
    private MyRecognizer myRecognizer;
    private Handler handler;
    private DigitalDialogInput input;
    private ChainRecogListener listener;
    /**
     * Recognition options passed to DigitalDialogInput, filled in finishCreateView before the
     * input is created.
     */
    private Map<String, Object> params = new HashMap<>();
    public static final int BD_SPEECH = 199;

    /**
     * Starts the column load, then sets up recognition: the parameter map is filled before
     * DigitalDialogInput receives it, and the listener chain gets its message listener before the
     * recognizer is built with it. The speech button opens RecogActivity only when CommonUtil
     * allows the click and the permission check passes.
     */
    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        loadData();
        params.put("accept-audio-data", false);
        params.put("disable-punctuation", false);
        params.put("accept-audio-volume", false);
        params.put("vad.endpoint-timeout", 0);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
        listener = new ChainRecogListener();
        listener.addListener(new MessageStatusRecogListener(handler));
        myRecognizer = new MyRecognizer(getContext(), listener);
        input = new DigitalDialogInput(myRecognizer, listener, params);

        home_speech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A click that CommonUtil rejects does nothing and shows no toast.
                if (CommonUtil.isClickAllowed()) {
                    if (CheckPermission()) {
                        Intent i = new Intent(getContext(), RecogActivity.class);
                        startActivity(i);
                    } else {
                        return;
                    }
                }
            }
        });


    }

    /**
     * Builds the tabs only when the load marked the list with status 1 and the data is present
     * and not empty. Otherwise the current tabs stay as they are.
     */
    @Override
    protected void finishLoadData() {
        if (mColInfoList != null) {
            if (mColInfoList.getStatus() == 1) {
                if (mColInfoList.getData() != null && mColInfoList.getData().size() > 0) {
                    RefreshViewPager();
                }
            }
        }
    }

    @Override
    protected void finishLoadMoreData() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mycol;
    }

    /**
     * Sends two independent requests. The first zips the column list and the fixed-column count
     * into one ColData, so finishLoadData runs only after both have arrived; the second decides
     * whether the speech button is visible. bindToLifecycle ties both to the fragment's lifecycle,
     * network work runs on the io scheduler and results arrive on the main thread.
     */
    @Override
    protected void loadData() {
        showProgressBar();
        // The apitoken parameter is the MD5 of this timestamp followed by the app's api token, and
        // the same timestamp is sent alongside it.
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        // zip pairs the first result of each call; an error from either goes to the error
        // consumer, which shows the failure view and hides the progress bar.
        Observable.zip(
                RetrofitHelper.getIndexAPI().getcolList(map),
                RetrofitHelper.getIndexAPI().getindexcolnum(map),
                new BiFunction<ColInfoList, Indexcolnum, ColData>() {
                    @Override
                    public ColData apply(@NonNull ColInfoList colInfoListIn, @NonNull Indexcolnum indexcolnumIn) throws Exception {
                        ColData temp = new ColData();
                        temp.setColInfo(colInfoListIn.getData());
                        temp.setColnum(indexcolnumIn.getData());
                        return temp;
                    }
                }
        ).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ColData colData = (ColData) o;
                        // A null column list leaves mColInfoList untouched, so finishLoadData acts
                        // on whatever data and status it held before.
                        if (colData.getColInfo() != null) {
                            mColInfoList.setData(colData.getColInfo());
                            mColInfoList.setMessage("");
                            mColInfoList.setStatus(1);
                        }
                        // Clamps the fixed-column count to the column count so RefreshViewPager's
                        // first loop stays in range: a count of 3 with 10 columns gives 3, and 12
                        // with 10 gives 10. A count of 0 or an empty list keeps the previous
                        // value.
                        if (colData.getColnum() != 0) {
                            if (colData.getColInfo() != null) {
                                if (colData.getColInfo().size() > 0) {
                                    if (colData.getColnum() < colData.getColInfo().size()) {
                                        Indexcolnum = colData.getColnum();
                                    } else {
                                        Indexcolnum = colData.getColInfo().size();
                                    }
                                }
                            }
                        }
                        // Runs on the main thread before the completion action hides the progress
                        // bar.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showLoadFail();
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        hideProgressBar();
                    }
                });

        // Shows the speech button only for status 1 with isopen 1 and hides it for status 1 with
        // any other isopen. It leaves the button as it is on a null response, another status,
        // missing data or an error, since both the error and the completion handlers are empty.
        String time2 = DateUtil.getTempDate();
        Map<String, Object> map2 = new HashMap<>();
        map2.put("apitoken", StringUtil.md5(time2 + MyApplication.getInstance().getApitoken()));
        map2.put("time", time2);
        //判断是否开放速听
        RetrofitHelper.getTtsService().getisopenvc(map2)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            Openvc openvc = (Openvc) o;
                            if (openvc.getStatus() == 1) {
                                if (openvc.getData() != null) {
                                    if (openvc.getData().getIsopen() == 1) {
                                        home_speech.setVisibility(View.VISIBLE);
                                    } else {
                                        home_speech.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the channel dialog with the stored user and other channels, converted to Channel
     * entries tagged MY or OTHER with ids as strings. It also passes Indexcolnum, the fixed
     * leading count.
     */
    @OnClick({R.id.button_more_columns})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_more_columns:
                List<Channel> myItemsList = new ArrayList<>();
                List<Channel> OtherItemsList = new ArrayList<>();
                userChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(DBHelper.getInstance()).getUserChannel();
                otherChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(DBHelper.getInstance()).getOtherChannel();
                // Cleared before the dialog opens so only moves made in this session trigger a
                // rebuild.
                isListChanged = false;
                int tempm = userChannelList.size();
                int tempo = otherChannelList.size();
                for (int i = 0; i < tempm; i++) {
                    myItemsList.add(new Channel(ChannelDialogFragment.MY, userChannelList.get(i).getName(),
                            "" + userChannelList.get(i).getId(),
                            userChannelList.get(i).getContent(), userChannelList.get(i).getType(),
                            userChannelList.get(i).getStyle(), userChannelList.get(i).getHasbanner())
                    );
                }
                for (int i = 0; i < tempo; i++) {
                    OtherItemsList.add(new Channel(ChannelDialogFragment.OTHER, otherChannelList.get(i).getName(),
                            "" + otherChannelList.get(i).getId(),
                            otherChannelList.get(i).getContent(), otherChannelList.get(i).getType(),
                            otherChannelList.get(i).getStyle(), otherChannelList.get(i).getHasbanner())
                    );
                }
                ChannelDialogFragment mDialogFragment = ChannelDialogFragment.newInstance(myItemsList, OtherItemsList, Indexcolnum);
                mDialogFragment.setOnChannelListener(this);
                mDialogFragment.show(getChildFragmentManager(), "CHANNEL");
                // On dismissal after any move, the tab strip is reset to the first tab and the
                // tabs are rebuilt from the store; with no move, nothing is rebuilt.
                mDialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (isListChanged) {
                            mSlidingTab.setCurrentTab(0);
                            setChangelView();
                        }
                    }
                });

                break;
        }
    }

    /**
     * The three move callbacks ignore the positions and only record that the list changed; the
     * rebuild waits for dismissal.
     */
    @Override
    public void onItemMove(int starPos, int endPos) {
        isListChanged = true;
    }

    @Override
    public void onMoveToMyChannel(int starPos, int endPos) {
        isListChanged = true;
    }

    @Override
    public void onMoveToOtherChannel(int starPos, int endPos) {
        isListChanged = true;
    }
}
