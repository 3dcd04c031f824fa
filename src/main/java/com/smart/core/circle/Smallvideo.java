/*
 * Plays a circle post's media url in the player view as soon as the screen is built, and releases
 * the player when the screen is destroyed.
 */
package com.smart.core.circle;

import android.os.Bundle;
import android.view.View;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.hanyuan.R;

import general.smart.uicompotent.player.NativePlayerView;

/**
 * Plays the video of a circle post ("send_object") full screen.
 */
public class Smallvideo extends RxBaseActivity {
    private NativePlayerView mPlayerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_smallvideo;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The post comes from the intent under send_object, the key CircleReplyActivity uses.
        CircleItem.Circle circle = (CircleItem.Circle) getIntent().getSerializableExtra("send_object");
        mPlayerView = (NativePlayerView) findViewById(R.id.video_player);
        mPlayerView.immediatelyPlay(circle.getMediaurl(), true);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, so the player stops while the screen is still
        // registered.
        mPlayerView.release();
        super.onDestroy();
    }

    @Override
    public void initToolBar() {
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
