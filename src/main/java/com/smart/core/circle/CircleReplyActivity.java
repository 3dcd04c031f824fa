/*
 * Shows one circle post, passed as a serializable extra, through CircleAdapter with a one-item
 * list. Taps on the text and the avatar do nothing here. A like goes to
 * UserCircleFragment.StartCircleCommentZan, the video cover opens Smallvideo, and a grid picture
 * opens ScanPictureActivity at its index. Nothing is fetched from the network, so the load hooks
 * stay empty.
 */
package com.smart.core.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.hanyuan.R;
import com.smart.hanyuan.activity.ScanPictureActivity;

import java.util.Collections;

/**
 * One circle post ("send_object") on its own page; its pictures and video open as in the list.
 */
public class CircleReplyActivity extends RxBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_reply;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title)).setText("详情");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The post arrives whole in the intent, so the page shows the state it had when it was
        // opened.
        CircleItem.Circle circle = (CircleItem.Circle) getIntent().getSerializableExtra("send_object");
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycle);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // singletonList is fixed in size, so this adapter's list can never grow.
        recycler.setAdapter(new CircleAdapter(recycler, Collections.singletonList(circle), new CircleAdapter.MyZanClickListener() {
            @Override
            public void onItemClick(CircleItem.Circle circle) {
            }

            @Override
            public void onUserIconClick(CircleItem.Circle circle) {
            }

            @Override
            public void onItemZanClick(BaseRecyclerViewAdapter.BaseViewHolder holder, CircleItem.Circle circle) {
                UserCircleFragment.StartCircleCommentZan(CircleReplyActivity.this, holder, circle);
            }

            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder holder, CircleItem.Circle circle, int index) {
                // -1 is the adapter's marker for the video cover.
                if (index == -1) {
                    // Passes the post on under the same key that Smallvideo reads.
                    startActivity(new Intent(CircleReplyActivity.this, Smallvideo.class).putExtra("send_object", circle).putExtra("send_int", 0));
                } else {
                    ScanPictureActivity.startActivity(CircleReplyActivity.this, circle.getImgs(), index);
                }
            }
        }));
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
