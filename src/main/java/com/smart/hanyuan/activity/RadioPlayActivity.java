/*
 * Streams one radio station picked from a serialized station list and shows that station's
 * programme schedule under the player. initViews reads the list and position from the intent,
 * binds the player and button, starts playback, then calls loadData. loadData appends the
 * programmes it fetches to programList, which the adapter also holds, and finishLoadData passes
 * that list through LiveActivity.onAir to the adapter. initToolBar reads radio, which only
 * initViews assigns, so it needs initViews to have run first. The player is released both by the
 * pause tap and in onDestroy.
 */
package com.smart.hanyuan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.ProgramInfoList;
import com.smart.hanyuan.R;
import com.smart.hanyuan.adapter.section.RadioPlayerListViewAdapter;

import general.smart.uicompotent.player.NativePlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 广播: plays the station "index" of the station list "bean", with its programme list and a
 * play/pause button.
 */
public class RadioPlayActivity extends RxBaseActivity {
    NativePlayerView mPlayerView;
    ImageView playButton;
    /**
     * Chosen station, set once in initViews; its title, image, stream url and id feed the toolbar,
     * cover, player and programme request.
     */
    private LiveList.Liveinfor radio;
    /**
     * The adapter is built with this same list, so programmes appended in loadData are what
     * finishLoadData hands on.
     */
    private List<ProgramInfoList.LiveProgram> programList = new ArrayList<>();
    private RadioPlayerListViewAdapter programAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_radio_play;
    }

    @Override
    public void initToolBar() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText(radio.getTitle());
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Unchecked cast of the "bean" extra; a missing "index" selects the first station, and the
        // index must be a valid position in the list or get throws.
        List<LiveList.Liveinfor> radios = (List<LiveList.Liveinfor>) getIntent().getSerializableExtra("bean");
        radio = radios.get(getIntent().getIntExtra("index", 0));
        mPlayerView = (NativePlayerView) findViewById(R.id.radio_player);
        playButton = (ImageView) findViewById(R.id.radio_play_btn);
        GlideApp.with(this).load(radio.getImg()).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.defaut640_360).into((ImageView) findViewById(R.id.radio_play_img));
        ListView programView = (ListView) findViewById(R.id.radio_program_listview);
        programAdapter = new RadioPlayerListViewAdapter(this, programList, programView);
        programView.setAdapter(programAdapter);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing releases the player instead of pausing it, so the next tap goes through
                // play and reopens the stream from its url.
                if (mPlayerView.isPlaying()) {
                    mPlayerView.release();
                    playButton.setImageResource(android.R.drawable.ic_media_play);
                } else {
                    play();
                }
            }
        });
        // Playback starts as the screen opens, without waiting for the programme list.
        play();
        loadData();
    }

    private void play() {
        mPlayerView.immediatelyPlay(radio.getUrl(), false);
        playButton.setImageResource(android.R.drawable.ic_media_pause);
    }

    @Override
    public void loadData() {
        LiveActivity.programs(radio.getId())
                .compose(this.<ProgramInfoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProgramInfoList>() {
                    @Override
                    public void accept(ProgramInfoList list) throws Exception {
                        // Only a status of 1 with data appends programmes, but finishLoadData runs
                        // on any reply, so the adapter is refreshed even when nothing was added.
                        if (list.getStatus() == 1 && list.getData() != null) {
                            programList.addAll(list.getData());
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    // Failures are ignored, so the list stays empty and finishLoadData is not
                    // called.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /** Marks the programme on air as playing. */
    @Override
    public void finishLoadData() {
        programAdapter.changeData(LiveActivity.onAir(programList));
    }

    @Override
    public void finishLoadMoreData() {
    }

    @Override
    protected void onDestroy() {
        // Releasing before the base teardown stops the stream when the screen closes.
        mPlayerView.release();
        super.onDestroy();
    }
}
