/*
 * Lists the user's detail rows, built from the persional_strs string array, and offers a logout
 * button; nothing is loaded from the server.
 */
package com.smart.hanyuan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.ToastHelper;
import com.smart.hanyuan.R;
import com.smart.hanyuan.adapter.section.PersionalListAdapter;
import com.smart.hanyuan.app.MyApplication;

import java.util.Arrays;

// The logged-in user's details, and logging out (which also forgets the saved account).
public class PersionalActivity extends RxBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_persional;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title)).setText("个人信息");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((ListView) findViewById(R.id.persional_list)).setAdapter(new PersionalListAdapter(this,
                Arrays.asList(getResources().getStringArray(R.array.persional_strs)), R.layout.persional_list_item));
        findViewById(R.id.persional_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the in-memory user is what CommentItemListener and LifeInfoActivity
                // test for null to treat the user as logged out. Each of the five saved account
                // values is then overwritten with an empty string.
                MyApplication.getInstance().setCurrentUser(null);
                PreferencesHelper.getInstance().saveUser("", "", "", "", "");
                ToastHelper.showToastShort("已退出登录");
                // The screen closes right after logout, since the user it describes is no longer
                // logged in.
                finish();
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
