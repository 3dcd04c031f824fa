/*
 * Picks the list fragment from the send_int extra and titles the page from the same index into the
 * my_strs2 string array. Values other than 1, 2 and 3 fall back to the favourites list.
 */
package com.smart.hanyuan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.hanyuan.R;
import com.smart.hanyuan.fragment.MyCollectFragment;
import com.smart.hanyuan.fragment.MyCommnetFragment;
import com.smart.hanyuan.fragment.MyHistoryFragment;
import com.smart.hanyuan.fragment.MyListFragment;
import com.smart.hanyuan.fragment.MyZanFragment;

// Hosts the favourites (send_int 0), comments (1), likes (2) or history (3) list; the title
// bar's button switches the list's edit mode.
public class MyCollectActivity extends RxBaseActivity {

    /**
     * Edit mode of the shown list; it starts off and flips on each tap of the title bar button.
     */
    private boolean mEdit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        int type = getIntent().getIntExtra("send_int", 0);
        ((TextView) findViewById(R.id.title)).setText(getResources().getStringArray(R.array.my_strs2)[type]);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Any value other than 1, 2 or 3, including the default 0, shows the favourites list.
        final MyListFragment fragment = type == 1 ? new MyCommnetFragment() : type == 2 ? new MyZanFragment()
                : type == 3 ? new MyHistoryFragment() : new MyCollectFragment();
        // replace rather than add, so the container holds only this fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.my_collect_fl, fragment).commit();
        final TextView edit = (TextView) findViewById(R.id.title_right);
        edit.setText("编辑");
        edit.setVisibility(View.VISIBLE);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text and the fragment follow the same flag: 编辑 while off, 完成 while
                // on.
                mEdit = !mEdit;
                edit.setText(mEdit ? "完成" : "编辑");
                fragment.setEdit(mEdit);
            }
        });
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
