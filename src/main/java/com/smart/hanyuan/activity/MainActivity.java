/*
 * Hosts the app's five bottom tabs and a search-results fragment in one container, switching
 * between them by hiding and showing rather than recreating them. On start it tries to log in
 * automatically from stored credentials, then fetches the user profile and the unread-message
 * count, loads hot keywords into the rotating hint and the second recommend grid, and saves
 * server-provided URLs to preferences. Focusing the top search field collapses the header into a
 * search panel with recommend and history grids. Submitting a term moves it to the front of the
 * persisted history and shows the search fragment, which is stored at index 5. A broadcast can
 * switch tabs, and the back key either leaves search mode or needs a second press within two
 * seconds to kill the process.
 */
package com.smart.hanyuan.activity;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.MediaStore;
import android.support.transition.AutoTransition;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.circle.FragmentCircle;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.CircleTypeList;
import com.smart.core.cmsdata.model.v1_1.KeywordList;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.cmsdata.model.v1_2.AllUrl;
import com.smart.core.cmsdata.model.v1_2.MsgCount;
import com.smart.core.hintlayout.AutoHintLayout;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.PermissionChecker;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.TabEntity;
import com.smart.core.tools.ToastHelper;
import com.smart.core.tools.UpdateHelper;
import com.smart.core.widget.SecretDialog;
import com.smart.core.widget.UploadTypeDialog;
import com.smart.hanyuan.R;
import com.smart.hanyuan.adapter.section.ContentAdapter1;
import com.smart.hanyuan.adapter.section.ContentAdapter2;
import com.smart.hanyuan.adapter.section.OnItemClickListener;
import com.smart.hanyuan.adapter.section.OnItemDeleteListener;
import com.smart.hanyuan.app.MyApplication;
import com.smart.hanyuan.fragment.LivelistFragment;
import com.smart.hanyuan.fragment.MyColFragment;
import com.smart.hanyuan.fragment.MyFragment;
import com.smart.hanyuan.fragment.NewslistFragment;
import com.smart.hanyuan.fragment.UGCBaoLiaoFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tab switching normally arrives through the CommonTabLayout listener set in setRadioButtonId;
 * onCheckedChanged from this interface applies the same guard and calls the same replaceFragment
 * path.
 */
public class MainActivity extends RxBaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.main_bottom)
    CommonTabLayout mMainBottomRG;

    /**
     * Order is fixed by createFragment: indices 0 to 4 match the entries of mTitles, and index 5
     * is the search fragment, so replaceFragment(mTitles.length) addresses search results.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    //记录用户首次点击返回键的时间
    private long exitTime = 0;
    @BindView(R.id.main_fl)
    FrameLayout main_fl;
    /**
     * Stays -1 until the first replaceFragment call, which then adds without hiding anything.
     * Afterwards it holds the last tab index from 0 to 4 and is never set to 5, so expand() can
     * return to that tab when search mode ends.
     */
    private int curIndex = -1;
    /**
     * Kept so that replaceFragment(0) can scroll this fragment's pager back to its first page.
     */
    private MyColFragment mMyColFragment;
    /**
     * Kept so the publish button can read the id and ctype of the circle on the pager's current
     * page.
     */
    private FragmentCircle mFragmentCircle;
    @BindView(R.id.main_topimg)
    ImageView main_topimg;
    @BindView(R.id.main_left)
    ImageView main_left;
    @BindView(R.id.msg_layout)
    View msg_layout;
    @BindView(R.id.main_right)
    View main_right;
    @BindView(R.id.mian_search)
    TextView mian_search;
    @BindView(R.id.mian_back)
    ImageView mian_back;
    @BindView(R.id.top_search)
    EditText top_search;
    @BindView(R.id.rv_recommend_bar_1)
    RecyclerView recyclerViewRecommend1;
    @BindView(R.id.rv_recommend_bar_2)
    RecyclerView recyclerViewRecommend2;
    @BindView(R.id.rv_recommend_bar_history)
    RecyclerView recyclerViewHistory;
    @BindView(R.id.topmsg_count)
    TextView topmsg_count;

    @BindView(R.id.topmsg)
    ImageView topmsg;
    @BindView(R.id.top_search_layout)
    AutoHintLayout top_search_layout;
    @BindView(R.id.rl_bottom)
    View rl_bottom;
    private ContentAdapter1 recommend1Adapter;
    private ContentAdapter1 recommend2Adapter;
    private ContentAdapter2 historyAdapter;
    /**
     * Read only in onKeyDown: while true, the back key is consumed and nothing else happens.
     */
    private boolean playerIsFullScreen = false;

    @BindView(R.id.search_scrollview)
    NestedScrollView search_scrollview;
    /**
     * Also stored as mFragments index 5; SetHistory and the history click listener call its seach
     * method before showing it.
     */
    private NewslistFragment searchFragment;
    @BindView(R.id.mian_top)
    View mian_top;
    @BindView(R.id.linear_recommendbar1)
    LinearLayout llRecommend1Bar;
    @BindView(R.id.linear_recommendbar2)
    LinearLayout llRecommend2Bar;
    @BindView(R.id.linear_show_recommend)
    LinearLayout llShowRecommendBar;
    @BindView(R.id.iv_delete)
    ImageView ivHistoryDelete;
    @BindView(R.id.tv_finish)
    TextView tvHistoryDeleteFinish;
    @BindView(R.id.home_topview)
    View home_topview;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    /**
     * Registered at the end of initViews and unregistered in onDestroy, so the two calls must stay
     * paired.
     */
    private BroadcastReceiver mReceiver;
    /**
     * Replaced with a new AutoTransition on every beginDelayedTransition call.
     */
    private TransitionSet mSet;

    /**
     * Mirrors the focus state of top_search; onKeyDown reads it to decide whether back should
     * leave search mode.
     */
    boolean isSearchFocused = true;
    /**
     * Three fixed terms added in initData, shown in a three-column grid.
     */
    private List<String> recommend1ContentList = new ArrayList<>();
    /**
     * Filled from the hot-keyword response in loadData, which appends to the list and then
     * notifies recommend2Adapter.
     */
    private List<String> recommend2ContentList = new ArrayList<>();
    /**
     * Display copy of the history: initData copies only non-empty entries, and SetHistory trims it
     * to 4 by dropping the last entry.
     */
    private List<String> historyContentList = new ArrayList<>();
    /**
     * Full history persisted through PreferencesHelper.saveSearch; it is not trimmed. The click
     * and delete listeners apply the same adapter position to this list and to historyContentList.
     */
    private List<String> historyList = new ArrayList<>();
    /**
     * True while both recommend bars are shown; false shows only the row that brings them back.
     */
    private boolean isShowRecommend = true;
    /**
     * True while the history grid shows at most 4 items; intView starts in that state.
     */
    private boolean isHidePartialHistory = true;
    /**
     * While true, history items show delete controls and a click on an item does not start a
     * search.
     */
    private boolean isInHistoryDelete = false; // 删除模式
    /**
     * Parallel to both icon arrays; all three must keep the same length and order, because
     * setRadioButtonId walks them by a shared index.
     */
    private String[] mTitles = {"首页", "视听", "爆料", "圈子", "我的"};
    private int[] mIconSelectIds = {
            R.mipmap.home_1_sel, R.mipmap.home_3_sel,
            R.mipmap.home_2_sel, R.mipmap.home_4_sel, R.mipmap.home_5_sel};
    private int[] mIconUnselectIds = {
            R.mipmap.home_1, R.mipmap.home_3,
            R.mipmap.home_2, R.mipmap.home_4, R.mipmap.home_5};
    /**
     * Filled once by setRadioButtonId and handed to the bottom tab layout.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initToolBar() {

    }

    /**
     * Order matters: setRadioButtonId calls replaceFragment, which needs the list built by
     * createFragment; the listeners need the bound views; and intView must create
     * recommend2Adapter before the hot-keyword callback can use it.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        /**
         * 自动登陆
         */
        initLogin();
        /**
         * 版本更新
         */
        startToUpdate();
        /**
         * 创建所有fragment，避免每次重复创建
         */
        createFragment();
        /**
         * 设置底部导航栏
         */
        setRadioButtonId();
        // Starts push and sets the notification layout; see initPush.
        initPush();
        // The permission result is not stored; a denial only shows a toast inside CheckPermission.
        CheckPermission();
        // Gaining focus enters search mode through reduce() and losing it leaves through expand();
        // the flag is updated after the layout changes in both branches.
        top_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    reduce();
                    isSearchFocused = hasFocus;
                } else {
                    expand();
                    isSearchFocused = hasFocus;
                }
            }
        });
        /**
         * 点击关闭按钮
         */
        top_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Index 2 is the right compound drawable. reduce() sets only a left drawable, so
                // this check acts only while the field shows the right icon set by intView or
                // expand.
                Drawable drawable = top_search.getCompoundDrawables()[2];
                // Hit test on the right icon. Example: width 600, right padding 20 and icon width
                // 40 give a threshold of 540, so only an ACTION_UP with x above 540 clears the
                // text.
                if (drawable != null && motionEvent.getAction() == MotionEvent.ACTION_UP && motionEvent.getX() > top_search.getWidth() - top_search.getPaddingRight() - drawable.getIntrinsicWidth()) {
                    top_search.setText("");
                }
                // Returning false lets the EditText keep its normal touch handling, such as
                // gaining focus and placing the cursor.
                return false;
            }
        });
        mian_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field falls back to the hint currently rotating in top_search_layout;
                // the toast is shown only when that hint is also empty.
                if (TextUtils.isEmpty(top_search.getText().toString())) {
                    if (!top_search_layout.getcurrenttitle().equals("")) {
                        SetHistory(top_search_layout.getcurrenttitle());
                    } else {
                        ToastHelper.showToastShort("请输入搜索内容");
                    }
                } else {
                    SetHistory(top_search.getText().toString());
                }
            }
        });
        // Back arrow in search mode. If results are visible it returns to the recommend and
        // history panel; otherwise clearing focus fires the focus listener, which calls expand().
        mian_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (main_fl.getVisibility() == View.VISIBLE) {
                    main_fl.setVisibility(View.GONE);
                    search_scrollview.setVisibility(View.VISIBLE);
                } else {
                    top_search.clearFocus();
                    hideSoftKeybord();
                }
            }
        });
        topmsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The messages screen opens only for a logged-in user; otherwise the login
                // activity starts after a short toast.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    NewsUtil.GoTypeinforActivity(MainActivity.this, -1, "UnReadMsgFragment", "我的消息", 0);
                } else {
                    ToastHelper.showToastShort("登录后查看");
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // The two requests complete asynchronously on the main thread after initViews returns, so
        // the adapters that intView creates below already exist when the callbacks run.
        loadData();
        /**
         * 初始化视图
         */
        initData();
        intView();
        // Switches tabs on request from elsewhere in the app. Only send_int values 1, 2 and 3 are
        // handled, and each updates the tab bar first and then the fragment container; other
        // values are ignored.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.smatrt.hanyuan.bc.homepage_turn_on")) {
                    if (intent.getExtras().getInt("send_int") == 3) {
                        mMainBottomRG.setCurrentTab(3);
                        replaceFragment(3);
                    } else if (intent.getExtras().getInt("send_int") == 1) {
                        mMainBottomRG.setCurrentTab(1);
                        replaceFragment(1);
                    } else if (intent.getExtras().getInt("send_int") == 2) {
                        mMainBottomRG.setCurrentTab(2);
                        replaceFragment(2);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.smatrt.hanyuan.bc.homepage_turn_on");
        // The action string must match the one added to the filter and the one compared in
        // onReceive exactly.
        registerReceiver(mReceiver, filter);

        main_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Publishing requires a logged-in user and a circle fragment whose pager and
                // column list are ready; otherwise the click only shows the toast or does nothing.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登录后才能发布");
                } else {
                    if (mFragmentCircle != null && mFragmentCircle.mViewPager != null && mFragmentCircle.getmColInfoList() != null) {
                        // Reads the circle at the pager's current page; the same item supplies
                        // ctype on the next line.
                        final int circleId = mFragmentCircle.getmColInfoList().getData().get(mFragmentCircle.mViewPager.getCurrentItem()).getId();
                        // For ctype 1 the dialog is built with false and only choice 2 starts
                        // UploadVodActivity. For any other ctype it is built with true, and choice
                        // 1 starts UploadImgActivity while choice 2 starts UploadVodActivity. All
                        // branches pass the circle id with the same extras.
                        if (mFragmentCircle.getmColInfoList().getData().get(mFragmentCircle.mViewPager.getCurrentItem()).getCtype() == 1) {
                            new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                                @Override
                                public void ClickType(int Type) {
                                    if (Type == 2) {
                                        Intent intent = new Intent();
                                        intent.setClass(MainActivity.this, UploadVodActivity.class);
                                        intent.putExtra("send_int", circleId);
                                        intent.putExtra("send_int_string", 0);
                                        intent.putExtra("send_string", "circle");
                                        startActivity(intent);
                                    }
                                }
                            }, false).show(getSupportFragmentManager(), "upload");
                        } else {
                            new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                                @Override
                                public void ClickType(int Type) {
                                    if (Type == 1) {
                                        Intent intent = new Intent();
                                        intent.setClass(MainActivity.this, UploadImgActivity.class);
                                        intent.putExtra("send_int", circleId);
                                        intent.putExtra("send_int_string", 0);
                                        intent.putExtra("send_string", "circle");
                                        startActivity(intent);
                                    } else if (Type == 2) {
                                        Intent intent = new Intent();
                                        intent.setClass(MainActivity.this, UploadVodActivity.class);
                                        intent.putExtra("send_int", circleId);
                                        intent.putExtra("send_int_string", 0);
                                        intent.putExtra("send_string", "circle");
                                        startActivity(intent);
                                    }
                                }
                            }, true).show(getSupportFragmentManager(), "upload");
                        }

                    }
                }
            }
        });
        // The flag is cleared before the dialog is shown, so the dialog appears on the first
        // launch only.
        if (PreferencesHelper.getInstance().getIsFirstOpen()) {
            PreferencesHelper.getInstance().setIsFirstOpen(false);
            new SecretDialog().show(getSupportFragmentManager(), "SecretDialog");
        }
    }

    /**
     * Below API 23 it returns true without asking PermissionChecker; otherwise it returns the
     * checker's result and shows a toast when that result is false.
     */
    private boolean CheckPermission() {
        PermissionChecker permissionChecker = new PermissionChecker(this);
        /**
         * Android 6.0获取权限
         */
        boolean permissionGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android 6.0以上
            permissionGranted = permissionChecker.checkPermission();
        }
        if (!permissionGranted) {
            ToastHelper.showToastShort("部分权限被禁止");
        }
        return permissionGranted;
    }

    /**
     * Starts the push service with mode 0 and a key, then registers a custom notification builder
     * under id 1. The builder uses the custom layout's icon, title and text views, auto-cancels on
     * tap, vibrates by default, and takes its status-bar icon from the app's own icon.
     */
    private void initPush() {
        PushManager.startWork(this,
                0,
                "YOUR_PUSH_API_KEY");
        CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
                R.layout.notification_custom_builder,
                R.id.notification_icon,
                R.id.notification_title,
                R.id.notification_text);
        /* 自定义通知样式 */
        cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
        /* 设置通知的DEFAULT属性（DEFAULT_SOUND, DEFAULT_VIBRATE等等） */
        cBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE);
        /* 设置状态栏的通知图标 */
        cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
        /* 设置通知布局的图标 */
        cBuilder.setLayoutDrawable(getResources().getIdentifier("simple_notification_icon", "drawable", getPackageName()));
        // The sound is an internal media audio entry, addressed by appending a path segment to
        // MediaStore's internal content URI.
        cBuilder.setNotificationSound(Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6").toString());
        PushManager.setNotificationBuilder(this, 1, cBuilder);
    }

    /**
     * Signs the request as every call in this class does: apitoken is the md5 of the date
     * concatenated with the application token, and the same date goes in "time". On status 1 it
     * stores the password and sid on the returned user and makes that user current. Errors are
     * ignored.
     */
    private void GetUserInfo(String sid, final String pwd) {
        final String key = sid;
        String date = DateUtil.getTempDate();
        Map<String, Object> nameValuePairs = new HashMap<>();
        nameValuePairs.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken()));
        nameValuePairs.put("time", date);
        nameValuePairs.put("sid", key);
        RetrofitHelper.LoginAPI().getInfo(nameValuePairs)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        User user = (User) o;
                        if (user.getStatus() == 1) {
                            user.getData().setPwd(pwd);
                            user.getData().setSid(key);
                            MyApplication.getInstance().setCurrentUser(user.getData());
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

        // Runs right after subscribing, without waiting for the profile, because the count request
        // needs only the sid.
        loadMsgData(key);
    }

    /**
     * Uses the stored account array: entries 0 and 1 are the name and password, and entry 4 is a
     * saved sid. With both name and password it logs in again. With only a saved sid it fetches
     * the profile directly and passes an empty password.
     */
    private void initLogin() {
        final String[] account = PreferencesHelper.getInstance().getUser();
        String date = DateUtil.getTempDate();
        if (!StringUtil.isEmpty(account[0]) && !StringUtil.isEmpty(account[1])) {
            Map<String, String> nameValuePairs = new HashMap<>();
            nameValuePairs.put("name", account[0]);
            // Only the md5 of the stored password is sent; the plain value in account[1] is later
            // passed to GetUserInfo and kept on the user object.
            nameValuePairs.put("pwd", StringUtil.md5(account[1]));
            nameValuePairs.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken()));
            nameValuePairs.put("time", date);
            RetrofitHelper.LoginAPI().login(nameValuePairs)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            Register register = (Register) o;
                            if (register.getStatus() == 1) {
                                // On success the returned sid is saved through saveuserid, passed
                                // for both of its arguments, and then used to load the profile and
                                // message count.
                                PreferencesHelper.getInstance().saveuserid(register.getData().getSid(), register.getData().getSid());
                                GetUserInfo(register.getData().getSid(), account[1]);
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
        } else if (!StringUtil.isEmpty(account[4])) {
            GetUserInfo(account[4], "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 199 is handled. The first entry of the "results" list is toasted, or an
        // empty string when the list is missing or empty.
        if (resultCode == 199) {
            ArrayList<String> MatchResult = data.getStringArrayListExtra("results");
            String voicestring = MatchResult != null && MatchResult.size() > 0 ? MatchResult.get(0) + "" : "";
            ToastHelper.showToastShort(voicestring);
        }
    }

    /**
     * The add order defines the indices that replaceFragment and the tab bar rely on: home, live,
     * breaking news, circle, mine, then search at 5. All fragments are created once up front.
     */
    private void createFragment() {
        mMyColFragment = new MyColFragment();
        mFragments.add(mMyColFragment);
        mFragments.add(LivelistFragment.newInstance());
        mFragments.add(UGCBaoLiaoFragment.newInstance(false));
        mFragmentCircle = new FragmentCircle();
        mFragments.add(mFragmentCircle);
        mFragments.add(new MyFragment());

        searchFragment = NewslistFragment.newInstance();
        mFragments.add(searchFragment);

    }

    /**
     * Sends two independent signed requests: hot keywords for the search hint and the second
     * recommend grid, and a set of service URLs saved to preferences. Failures of either request
     * are ignored silently.
     */
    @Override
    public void loadData() {

        String date = DateUtil.getTempDate();
        Map<String, Object> nameValuePairs = new HashMap<>();
        nameValuePairs.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken()));
        nameValuePairs.put("time", date);
        RetrofitHelper.getLminfolistAPI().gethotsearchlist(nameValuePairs)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            KeywordList keywordList = (KeywordList) o;
                            if (keywordList.getStatus() == 1 && keywordList.getData() != null) {
                                List<String> title = keywordList.getData().getKeywords();
                                if (title != null) {
                                    // The same keyword list drives both the rotating hint and the
                                    // recommend2 grid.
                                    top_search_layout.setTextList(title);
                                    recommend2ContentList.addAll(title);
                                    recommend2Adapter.notifyDataSetChanged();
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
        // A fresh date is taken, so this request carries its own time and signature.
        String date1 = DateUtil.getTempDate();
        Map<String, Object> nameValuePairs1 = new HashMap<>();
        nameValuePairs1.put("apitoken", StringUtil.md5(date1 + MyApplication.getInstance().getApitoken()));
        nameValuePairs1.put("time", date1);
        RetrofitHelper.getImgAPI().getotherinterface(nameValuePairs1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            AllUrl allUrl = (AllUrl) o;
                            if (allUrl.getStatus() == 1) {
                                // Only a status-1 response overwrites the four stored URLs.
                                SaveUrl(allUrl.getData());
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

    /**
     * Persists the share, list, remote-upload and upload URLs that other screens read back from
     * PreferencesHelper.
     */
    private void SaveUrl(AllUrl.Urls urls) {
        PreferencesHelper.getInstance().setShare(urls.getShare());
        PreferencesHelper.getInstance().setRmtlist(urls.getRmtlist());
        PreferencesHelper.getInstance().setRmtupload(urls.getRmtupload());
        PreferencesHelper.getInstance().setUpload(urls.getUpload());
    }

    /**
     * Builds one tab entity per title with its selected and unselected icons, then shows tab 0.
     * With curIndex at -1, that first call adds the home fragment without hiding anything.
     */
    private void setRadioButtonId() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mMainBottomRG.setTabData(mTabEntities);
        mMainBottomRG.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting the tab already shown is ignored, and reselect does nothing, so
                // repeated taps do not rebuild the transaction.
                if (curIndex != position)
                    replaceFragment(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });


        replaceFragment(0);
    }

    /**
     * Enters search mode. It stops the hint rotation, narrows the left margin from 85 dp to 35 dp
     * to make room for the back arrow, and animates the change over 300 ms. It shows the search
     * panel and hides the fragment container and the bottom bar.
     */
    private void reduce() {
        top_search_layout.stop();
        RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        mLayoutParams.setMargins(DisplayUtil.dp2px(this, 35), 0, DisplayUtil.dp2px(this, 45), 0);
        top_search_layout.setLayoutParams(mLayoutParams);
        beginDelayedTransition(top_search_layout);
        mian_back.setVisibility(View.VISIBLE);
        mian_search.setVisibility(View.VISIBLE);
        msg_layout.setVisibility(View.GONE);
        main_left.setVisibility(View.GONE);
        Drawable drawable = MainActivity.this.getResources().getDrawable(R.mipmap.main_topsearch);
        // The search icon is drawn at 60% of its intrinsic size. Example: a 50×50 image gets 30×30
        // bounds, since the int cast truncates.
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.60), (int) (drawable.getIntrinsicHeight() * 0.60));
        top_search.setCompoundDrawables(drawable, null, null, null);
        search_scrollview.setVisibility(View.VISIBLE);
        main_fl.setVisibility(View.GONE);
        rl_bottom.setVisibility(View.GONE);
    }

    /**
     * Leaves search mode and reverses reduce(): it clears the text, restarts the hint, restores
     * the 85 dp margin and both compound icons, and shows the tab fragment again.
     */
    private void expand() {
        top_search.setText("");
        top_search_layout.restart();
        RelativeLayout.LayoutParams fparams = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        fparams.setMargins(DisplayUtil.dp2px(this, 85), 0, DisplayUtil.dp2px(this, 45), 0);
        top_search_layout.setLayoutParams(fparams);
        beginDelayedTransition(top_search_layout);
        mian_back.setVisibility(View.GONE);
        mian_search.setVisibility(View.GONE);
        msg_layout.setVisibility(View.VISIBLE);
        main_left.setVisibility(View.VISIBLE);
        Drawable drawable_right = MainActivity.this.getResources().getDrawable(R.mipmap.main_topright);
        // The right icon is drawn at 85% of its intrinsic size; an 40-pixel image becomes 34
        // pixels wide.
        drawable_right.setBounds(0, 0, (int) (drawable_right.getIntrinsicWidth() * 0.85), (int) (drawable_right.getIntrinsicHeight() * 0.85));
        Drawable drawable = MainActivity.this.getResources().getDrawable(R.mipmap.main_topsearch);
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.60), (int) (drawable.getIntrinsicHeight() * 0.60));
        top_search.setCompoundDrawables(drawable, null, drawable_right, null);
        // Called with curIndex equal to the current tab, so replaceFragment takes its branch that
        // hides the search fragment at index 5 and shows the tab again.
        replaceFragment(curIndex);
        search_scrollview.setVisibility(View.GONE);
        main_fl.setVisibility(View.VISIBLE);
        rl_bottom.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏软件盘
     */
    private void hideSoftKeybord() {
        // Uses the decor view's window token; flag 0 hides the keyboard unconditionally.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
// 隐藏软键盘
        imm.hideSoftInputFromWindow(getWindow().peekDecorView()
                .getWindowToken(), 0);
    }


    /**
     * Shows the fragment at index and sets the header for it. Indices 1 and 2 show the top image,
     * 3 also shows the publish button, 0 shows the home header and resets its pager, and 4 hides
     * the whole top bar. Index 5 (search) leaves the header unchanged.
     */
    private void replaceFragment(int index) {
        if (index == 1 || index == 2) {
            home_topview.setVisibility(View.GONE);
            main_topimg.setVisibility(View.VISIBLE);
            mian_top.setVisibility(View.VISIBLE);
            main_right.setVisibility(View.GONE);
        } else if (index == 3) {
            home_topview.setVisibility(View.GONE);
            main_topimg.setVisibility(View.VISIBLE);
            mian_top.setVisibility(View.VISIBLE);
            main_right.setVisibility(View.VISIBLE);
        } else if (index == 0) {
            // Returning to home always lands on the first page of its pager, animated.
            if (mMyColFragment != null && mMyColFragment.mViewPager != null && mMyColFragment.mViewPager.getCurrentItem() != 0) {
                mMyColFragment.mViewPager.setCurrentItem(0, true);
            }
            main_right.setVisibility(View.GONE);
            main_topimg.setVisibility(View.GONE);
            mian_top.setVisibility(View.VISIBLE);
            home_topview.setVisibility(View.VISIBLE);
        } else if (index == 4) {
            main_right.setVisibility(View.GONE);
            home_topview.setVisibility(View.GONE);
            main_topimg.setVisibility(View.GONE);
            mian_top.setVisibility(View.GONE);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // A fragment added for the first time is placed in main_fl over the current one, which is
        // hidden; later visits only toggle hide and show. Example: from tab 0, the first search
        // adds index 5 and hides 0; expand() then hides 5 and shows 0.
        if (!mFragments.get(index).isAdded()) {
            try {
                getSupportFragmentManager().beginTransaction();
                if (curIndex != -1)
                    ft.hide(mFragments.get(curIndex)).add(R.id.main_fl,
                            mFragments.get(index));
                else
                    ft.add(R.id.main_fl, mFragments.get(index));
                ft.addToBackStack(null);
            } catch (Exception e) {
                // Any exception is swallowed and the transaction is still committed below.
                String msg = e.getMessage();
            }
        } else {
            // Equal indices happen when expand() returns from search: the current tab is still
            // added but hidden under the search fragment, so index 5 is hidden instead.
            if (curIndex == index) {
                ft.hide(mFragments.get(5));
                ft.show(mFragments.get(index));
            } else {
                ft.hide(mFragments.get(curIndex));
                ft.show(mFragments.get(index));
            }
        }
        ft.commit();
        // Search (index 5) never becomes curIndex, so the underlying tab stays known while results
        // are shown.
        if (index != 5)
            curIndex = index;
        // Every switch also refreshes the unread badge for a logged-in user.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            loadMsgData(MyApplication.getInstance().getCurrentUser().getSid());
        }
    }


    /**
     * Fetches the unread count for sid and updates the badge. A count of 99 or more shows "99+",
     * zero hides the badge, and a null data object leaves it as it was. Example: 5 shows "5" and
     * 120 shows "99+".
     */
    public void loadMsgData(String sid) {
        String date2 = DateUtil.getTempDate();
        Map<String, Object> nameValuePairs2 = new HashMap<>();
        nameValuePairs2.put("apitoken", StringUtil.md5(date2 + MyApplication.getInstance().getApitoken()));
        nameValuePairs2.put("time", date2);
        nameValuePairs2.put("sid", sid);
        RetrofitHelper.getActionAPI().getmsgcount(nameValuePairs2)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        MsgCount msgCount = (MsgCount) o;
                        if (msgCount.getData() != null) {
                            if (msgCount.getData().getCount() != 0) {
                                topmsg_count.setText(msgCount.getData().getCount() >= 99 ? "99+" : msgCount.getData().getCount() + "");
                                topmsg_count.setVisibility(View.VISIBLE);
                            } else {
                                topmsg_count.setVisibility(View.GONE);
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back on key down only, and always consumes it, so the default finish never runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // While the player is full screen, back is swallowed without any other effect.
            if (!playerIsFullScreen) {
                // In search mode back acts like the back arrow: it first closes results, then a
                // second back leaves search.
                if (isSearchFocused && search_scrollview.getVisibility() == View.VISIBLE) {
                    mian_back.performClick();
                } else {
                    // Exit needs two presses within 2000 ms. exitTime starts at 0, so the first
                    // press always shows the toast. Example: a press at t=10000 stores it, and a
                    // press at t=11500 is 1500 ms later, so it exits.
                    if ((System.currentTimeMillis() - exitTime) > 2000) {
                        ToastHelper.showToastShort("再按一次退出程序");
                        exitTime = System.currentTimeMillis();
                    } else {
                        // Closes the tracked activities and then kills the whole process.
                        removeALLActivity();
                        Process.killProcess(Process.myPid());
                    }
                }
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge whenever the screen returns, for example after the login activity
        // finishes.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            loadMsgData(MyApplication.getInstance().getCurrentUser().getSid());
        }
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }


    /**
     * Seeds the first recommend grid with three fixed terms and loads the history from
     * preferences. Empty entries are skipped for the display list but kept in historyList.
     */
    private void initData() {
        recommend1ContentList.add("国际");
        recommend1ContentList.add("新闻");
        recommend1ContentList.add("领导");
        historyList = PreferencesHelper.getInstance().getSearch();
        for (int i = 0; i < historyList.size(); i++) {
            if (!historyList.get(i).equals(""))
                historyContentList.add(historyList.get(i));
        }
    }

    /**
     * Both dividers are shared by all three grids, which use 3, 2 and 2 columns. The history
     * starts collapsed to at most 4 items, matching isHidePartialHistory. Icon sizes and margins
     * match what expand() sets, so the first screen looks the same as after leaving search.
     */
    private void intView() {
        DividerItemDecoration dividerItemHDecoration = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.HORIZONTAL);
        dividerItemHDecoration.setDrawable(new ColorDrawable(Color.parseColor("#e0e0e0")));

        DividerItemDecoration dividerItemVDecoration = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        dividerItemVDecoration.setDrawable(new ColorDrawable(Color.parseColor("#e0e0e0")));

        recommend1Adapter = new ContentAdapter1(getApplicationContext(), recommend1ContentList);
        recommend1Adapter.setItemClickListener(recommend1BarItemClickListener);
        GridLayoutManager layoutManagerAssign = new GridLayoutManager(getApplicationContext(), 3);
        recyclerViewRecommend1.setLayoutManager(layoutManagerAssign);
        recyclerViewRecommend1.addItemDecoration(dividerItemHDecoration);
        recyclerViewRecommend1.addItemDecoration(dividerItemVDecoration);
        recyclerViewRecommend1.setAdapter(recommend1Adapter);


        recommend2Adapter = new ContentAdapter1(getApplicationContext(), recommend2ContentList);
        recommend2Adapter.setItemClickListener(recommend2BarItemClickListener);
        GridLayoutManager layoutManagerAssign2 = new GridLayoutManager(getApplicationContext(), 2);
        recyclerViewRecommend2.setLayoutManager(layoutManagerAssign2);
        recyclerViewRecommend2.addItemDecoration(dividerItemHDecoration);
        recyclerViewRecommend2.addItemDecoration(dividerItemVDecoration);
        recyclerViewRecommend2.setAdapter(recommend2Adapter);


        historyAdapter = new ContentAdapter2(getApplicationContext(), historyContentList);
        int initHistoryDisplyNum = 4;
        // Example: 6 stored entries display 4, while 3 entries display all 3.
        if (historyContentList.size() <= 4) {
            initHistoryDisplyNum = historyContentList.size();
        }
        historyAdapter.setDisplayCount(initHistoryDisplyNum);
        historyAdapter.setItemClickListener(historyBarItemClickListener);
        historyAdapter.setItemDeleteListener(historyBarItemDeleteListener);
        GridLayoutManager layoutManagerAssign3 = new GridLayoutManager(getApplicationContext(), 2);
        recyclerViewHistory.setLayoutManager(layoutManagerAssign3);
        recyclerViewHistory.addItemDecoration(dividerItemHDecoration);
        recyclerViewHistory.addItemDecoration(dividerItemVDecoration);
        recyclerViewHistory.setAdapter(historyAdapter);

        Drawable drawable_right = MainActivity.this.getResources().getDrawable(R.mipmap.main_topright);
        drawable_right.setBounds(0, 0, (int) (drawable_right.getIntrinsicWidth() * 0.85), (int) (drawable_right.getIntrinsicHeight() * 0.85));
        Drawable drawable = MainActivity.this.getResources().getDrawable(R.mipmap.main_topsearch);
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.60), (int) (drawable.getIntrinsicHeight() * 0.60));
        top_search.setCompoundDrawables(drawable, null, drawable_right, null);

        RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        mLayoutParams.setMargins(DisplayUtil.dp2px(this, 85), 0, DisplayUtil.dp2px(this, 45), 0);
        top_search_layout.setLayoutParams(mLayoutParams);
    }


    /**
     * A tap on a recommend term submits it like a typed search.
     */
    private OnItemClickListener recommend1BarItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            SetHistory(recommend1ContentList.get(position));
        }
    };

    private OnItemClickListener recommend2BarItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            SetHistory(recommend2ContentList.get(position));
        }
    };

    /**
     * 历史记录点击事件
     */
    private OnItemClickListener historyBarItemClickListener = new OnItemClickListener() {
        // Ignored in delete mode. Otherwise it runs the search and moves the clicked term to the
        // front of both lists, persists them, and shows the search fragment. The display count
        // stays the same because the list length does not change.
        @Override
        public void onItemClick(View itemView, int position) {
            if (!isInHistoryDelete) {
                top_search.setText(historyContentList.get(position));
                searchFragment.seach(historyContentList.get(position));
                String lasthistory;
                lasthistory = historyContentList.get(position);
                historyList.remove(position);
                historyList.add(0, lasthistory);
                historyContentList.remove(position);
                historyContentList.add(0, lasthistory);
                PreferencesHelper.getInstance().saveSearch(historyList);
                // mTitles.length is 5, the index of the search fragment.
                replaceFragment(mTitles.length);
                if (main_fl.getVisibility() == View.GONE) {
                    main_fl.setVisibility(View.VISIBLE);
                }
                historyAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 删除历史记录
     */
    private OnItemDeleteListener historyBarItemDeleteListener = new OnItemDeleteListener() {
        // Removes the same position from the display and full lists and persists the result. It
        // then shows every remaining item, since delete mode always runs with the list expanded.
        @Override
        public void onItemDelete(View itemView, int position) {
            historyContentList.remove(position);
            historyList.remove(position);
            PreferencesHelper.getInstance().saveSearch(historyList);
            historyAdapter.setDisplayCount(historyContentList.size());
            historyAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Runs a search for string and records it as the newest history entry. An existing copy is
     * removed first, so the term appears only once. historyList grows without a cap, while the
     * display list keeps at most 4 entries. Example: display [a,b,c,d] plus e becomes [e,a,b,c,d],
     * then d is dropped, leaving [e,a,b,c].
     */
    private void SetHistory(String string) {
        top_search.setText(string);
        searchFragment.seach(string);
        int i = -1;
        // The loop keeps the last matching index; the display list, by contrast, is cleaned by
        // value, which removes its first match.
        for (int j = 0; j < historyList.size(); j++) {
            if (historyList.get(j).equals(string)) {
                i = j;
            }
        }
        if (i != -1) {
            historyList.remove(i);
            historyContentList.remove(string);
        }
        historyList.add(0, string);
        historyContentList.add(0, string);
        if (historyContentList.size() > 4) {
            historyContentList.remove(historyContentList.size() - 1);
        }
        PreferencesHelper.getInstance().saveSearch(historyList);
        replaceFragment(mTitles.length);
        if (main_fl.getVisibility() == View.GONE) {
            main_fl.setVisibility(View.VISIBLE);
        }
        // The display count is reset to the display list's size, at most 4, whatever the collapse
        // state.
        historyAdapter.setDisplayCount(historyContentList.size());
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Routes clicks by view id: recommend toggle, history expand or collapse, and history delete
     * mode. Any other id is ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_show_recommend:
            case R.id.iv_recommend_toggle:
                onRecommendBarToggle();
                break;
            case R.id.iv_arrow:
            case R.id.tv_history:
                onHistoryHideToggle();
                break;
            case R.id.iv_delete:
            case R.id.tv_finish:
                onHistoryDeleteToggle();
                break;
        }
    }

    /**
     * Shows both recommend bars, or hides them and shows only the row that reopens them.
     */
    private void onRecommendBarToggle() {
        isShowRecommend = !isShowRecommend;
        llRecommend1Bar.setVisibility(isShowRecommend ? View.VISIBLE : View.GONE);
        llRecommend2Bar.setVisibility(isShowRecommend ? View.VISIBLE : View.GONE);
        llShowRecommendBar.setVisibility(isShowRecommend ? View.GONE : View.VISIBLE);
    }

    /**
     * Collapsed state shows the smaller of 4 and the list size; expanded shows every item.
     * Example: with 7 entries the grid toggles between 4 and 7 rows of items.
     */
    private void onHistoryHideToggle() {
        isHidePartialHistory = !isHidePartialHistory;
        if (isHidePartialHistory) {
            int displayNum = historyContentList.size() > 4 ? 4 : historyContentList.size();
            historyAdapter.setDisplayCount(displayNum);
        } else {
            historyAdapter.setDisplayCount(historyContentList.size());
        }
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Entering delete mode first expands a collapsed list so every entry gets a delete control. It
     * then swaps the delete icon for the finish text. The history title is unclickable during
     * deletion, so the list cannot be collapsed mid-edit.
     */
    private void onHistoryDeleteToggle() {
        isInHistoryDelete = !isInHistoryDelete;
        if (isInHistoryDelete) {
            if (isHidePartialHistory) {
                onHistoryHideToggle();
            }
            historyAdapter.setShowDelete(true);
            ivHistoryDelete.setVisibility(View.GONE);
            tvHistoryDeleteFinish.setVisibility(View.VISIBLE);

        } else {
            historyAdapter.setShowDelete(false);
            ivHistoryDelete.setVisibility(View.VISIBLE);
            tvHistoryDeleteFinish.setVisibility(View.GONE);
        }
        tvHistory.setClickable(isInHistoryDelete ? false : true);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Animates the layout changes made during the current frame inside container over 300 ms.
     */
    private void beginDelayedTransition(ViewGroup container) {
        mSet = new AutoTransition();
        mSet.setDuration(300);
        TransitionManager.beginDelayedTransition(container, mSet);
    }

    /**
     * Asks UpdateHelper to check for a new version; the choice reported back is not acted on here.
     */
    private void startToUpdate() {
        UpdateHelper mUpdateHelper = new UpdateHelper(this, new UpdateHelper.ChooseListener() {
            @Override
            public void ChooseCallBack(int choice) {

            }
        });
        mUpdateHelper.checkUpdateInfo();

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Same guard as the tab listener: the current index is not replaced again.
        if (curIndex != i)
            replaceFragment(i);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches registerReceiver in initViews.
        unregisterReceiver(mReceiver);
    }
}
