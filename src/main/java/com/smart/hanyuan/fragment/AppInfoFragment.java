/*
 * Shows an about page with the app name and a version line built from the application's version
 * name. Nothing is fetched, so all three load callbacks do nothing.
 */
package com.smart.hanyuan.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.hanyuan.R;
import com.smart.hanyuan.app.MyApplication;

public class AppInfoFragment extends RxLazyFragment {
    @BindView(R.id.about_version)
    TextView about_version;
    @BindView(R.id.about_appname)
    TextView about_appname;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The version name is appended after the label and a "V" prefix.
        String version = "当前版本:V"+ MyApplication.getInstance().getVersionName();
        about_version.setText(version);
        about_appname.setText(R.string.app_name);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void finishLoadData() {

    }

    @Override
    protected void finishLoadMoreData() {

    }
}
