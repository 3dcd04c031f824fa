/*
 * Plays a live channel and keeps three controls in step with it: the tab strip, the channel list
 * and the programme guide. Every switch goes through play, whether it comes from a tab, a list row
 * or the intent at start. play records the index, starts the stream, selects the tab and the list
 * row, and reloads the guide for that channel. The guide request refills the shared programList,
 * then finishLoadData marks the programme whose state is 1. programs and onAir are static and
 * package-visible and use no activity state.
 */
package com.smart.hanyuan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.ProgramInfoList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.TabEntity;
import com.smart.hanyuan.R;
import com.smart.hanyuan.adapter.section.LiveListAdapter;
import com.smart.hanyuan.adapter.section.LivePlayerListViewAdapter;
import com.smart.hanyuan.app.MyApplication;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 电视直播: plays the channel "send_int" of the channel list "send_object"; the tabs and the
 * channel list switch channel, the programme guide shows the playing channel's programmes.
 */
public class LiveActivity extends RxBaseActivity {
    @BindView(R.id.test_player)
    IJKPlayerView mPlayerView;
    @BindView(R.id.iv_back)
    View back;
    @BindView(R.id.live_listview)
    ListView live_listview;
    @BindView(R.id.live_list_layout)
    View livelistLayout;
    @BindView(R.id.content_layout)
    View contentLayout;
    @BindView(R.id.live_comment_layout)
    View commentView;
    @BindView(R.id.live_change_to_program_btn)
    ImageView live_change_to_program_btn;
    @BindView(R.id.comment_btn)
    ImageView comment_btn;
    @BindView(R.id.comment_layout)
    View comment_layout;
    @BindView(R.id.program_layout)
    View program_layout;
    @BindView(R.id.live_comment_edittext)
    TextView live_comment_edittext;
    @BindView(R.id.live_radio_top)
    RadioGroup radio_top;
    @BindView(R.id.live_mhsv)
    CommonTabLayout mhsv;
    @BindView(R.id.live_radio_fl)
    FrameLayout mFrameLayout;
    @BindView(R.id.iv_top_more)
    ImageView iv_top_more;

    /**
     * Taken from the intent. Its order sets both the tab positions and the list rows, so a
     * position means the same channel in each.
     */
    private List<LiveList.Liveinfor> liveList;
    /**
     * Handed to the programme adapter as the same list object, so loadData clears and refills it
     * in place rather than replacing it.
     */
    private List<ProgramInfoList.LiveProgram> programList = new ArrayList<>();
    private LiveListAdapter liveListAdapter;
    private LivePlayerListViewAdapter programAdapter;
    /**
     * Position of the playing channel in liveList; loadData reads it to choose which channel's
     * guide to fetch.
     */
    private int index = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        liveList = (List<LiveList.Liveinfor>) getIntent().getSerializableExtra("send_object");
        index = getIntent().getIntExtra("send_int", 0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        // One tab per channel, in liveList order, titled with the channel's title.
        for (LiveList.Liveinfor live : liveList) {
            tabs.add(new TabEntity(live.getTitle(), 0, 0));
        }
        mhsv.setTabData(tabs);
        mhsv.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps and list taps both go through play, which also moves the other control
                // to the same position.
                play(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        liveListAdapter = new LiveListAdapter(this, liveList);
        live_listview.setAdapter(liveListAdapter);
        live_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                play(position);
            }
        });
        ListView programView = (ListView) findViewById(R.id.live_program_listview);
        programAdapter = new LivePlayerListViewAdapter(this, programList, programView);
        programView.setAdapter(programAdapter);
        // The top buttons show either the programme guide or the channel list.
        radio_top.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                program_layout.setVisibility(checkedId == R.id.live_radio_program ? View.VISIBLE : View.GONE);
                livelistLayout.setVisibility(checkedId == R.id.live_radio_program ? View.GONE : View.VISIBLE);
            }
        });
        // Starts the intent's channel, or 0 if none was given. This must run after both adapters
        // exist, since play updates them.
        play(index);
    }

    private void play(int position) {
        // index is set before loadData runs because loadData reads it to pick the channel.
        index = position;
        mPlayerView.immediatelyPlay(liveList.get(position).getUrl(), false);
        mhsv.setCurrentTab(position);
        liveListAdapter.changeData(position);
        loadData();
    }

    /** The programme guide of the channel or station id; RadioPlayActivity's too. */
    static Observable<ProgramInfoList> programs(int id) {
        // Signed like the app's other requests: the token hashes this same timestamp together with
        // the API token.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("id", id);
        return RetrofitHelper.getLiveAPI().getProgramList(map);
    }

    /** The programme guide of the playing channel. */
    @Override
    public void loadData() {
        programs(liveList.get(index).getId())
                .compose(this.<ProgramInfoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProgramInfoList>() {
                    @Override
                    public void accept(ProgramInfoList list) throws Exception {
                        // The old guide is cleared before the reply is checked. A status other
                        // than 1 or null data leaves an empty guide rather than the previous
                        // channel's.
                        programList.clear();
                        if (list.getStatus() == 1 && list.getData() != null) {
                            programList.addAll(list.getData());
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request also empties the guide, so the previous channel's
                        // programmes are never shown for the new one.
                        programList.clear();
                        finishLoadData();
                    }
                });
    }

    /** The index of the programme on air (state 1), or -1. */
    static int onAir(List<ProgramInfoList.LiveProgram> programs) {
        // Returns the first match in list order; an empty list, or one with no programme in state
        // 1, gives -1.
        for (int i = 0; i < programs.size(); i++) {
            if (programs.get(i).getState() == 1) {
                return i;
            }
        }
        return -1;
    }

    /** Marks the programme on air as playing. */
    @Override
    public void finishLoadData() {
        // Passes -1 to the adapter when no programme is on air, including after an empty or failed
        // load.
        programAdapter.changeData(onAir(programList));
    }

    @Override
    public void finishLoadMoreData() {
    }

    @Override
    protected void onDestroy() {
        // The player is released first, while the activity is still intact, then the base class
        // finishes destroying.
        mPlayerView.release();
        super.onDestroy();
    }
}
