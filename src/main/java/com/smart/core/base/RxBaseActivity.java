/*
 * Gives every screen the same start-up order and a shared registry of live screens. onCreate
 * registers the activity, sets the layout from getLayoutId, binds the annotated views, then calls
 * initViews and initToolBar, so both can use bound views; onDestroy unregisters it. Each screen
 * has its own lazily built progress dialog.
 */
package com.smart.core.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

// Base of the screens: sets the layout, binds the views, then initViews and initToolBar.
public abstract class RxBaseActivity extends RxFragmentActivity {

    // Every live screen, so that leaving the app can close them all.
    private static final List<Activity> activities = new ArrayList<>();

    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because the views it looks up exist only once the
        // layout is inflated; initViews depends on them.
        ButterKnife.bind(this);
        initViews(savedInstanceState);
        initToolBar();
    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
        super.onDestroy();
    }

    public abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    public abstract void initToolBar();

    public abstract void loadData();

    public abstract void finishLoadData();

    public abstract void finishLoadMoreData();

    protected void showProgressBar() {
        // Built on first use and then reused; a touch outside the dialog does not dismiss it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在加载，请稍后...");
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.show();
    }

    protected void hideProgressBar() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    public void removeALLActivity() {
        // Walks a copy, so removals made by each screen's onDestroy cannot change the list being
        // iterated.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
