/*
 * Base for fragments shown in pagers. onCreateView inflates getLayoutResId without attaching it.
 * onViewCreated binds the views, keeps the Unbinder and then calls finishCreateView.
 * setUserVisibleHint records visibility and calls lazyLoad on each switch to visible. The
 * framework can call setUserVisibleHint before the view exists, so subclasses check isViewCreated
 * before touching views. The progress dialog and the load-failure toast are shared helpers, and
 * the empty hooks are for subclasses to override.
 */
package com.smart.core.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smart.core.tools.ToastHelper;
import com.trello.rxlifecycle2.components.support.RxFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

// Base of the page fragments: inflates getLayoutResId(), binds the views, then finishCreateView.
// Lazy pages load in lazyLoad(), which runs each time the page becomes visible; isViewCreated is
// set by the subclass in finishCreateView, isUserVisible here.
public abstract class RxLazyFragment extends RxFragment {

    /**
     * isViewCreated changes only when a subclass sets it; isUserVisible always holds the last
     * visibility hint.
     */
    protected boolean isViewCreated, isUserVisible;

    private Unbinder bind;
    private boolean isMulti = false;
    private ProgressDialog mProgressDialog;

    public abstract int getLayoutResId();

    public abstract void finishCreateView(Bundle state);

    protected abstract void loadData();

    protected abstract void finishLoadData();

    protected abstract void finishLoadMoreData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps the Unbinder that onDestroyView releases.
        bind = ButterKnife.bind(this, view);
        finishCreateView(savedInstanceState);
    }

    // With multi set the views stay bound after onDestroyView.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!isMulti) {
            bind.unbind();
        }
    }

    /**
     * Takes effect only if set before onDestroyView runs.
     */
    public void setMulti(boolean multi) {
        isMulti = multi;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        if (isVisibleToUser) {
            // Fires on every change to visible, not only the first, so lazyLoad must guard against
            // repeat loads itself.
            lazyLoad();
        }
    }

    protected void lazyLoad() {
    }

    protected void loadMoreData() {
    }

    protected void initRecyclerView() {
    }

    protected void initRefreshLayout() {
    }

    protected void showLoadFail() {
        ToastHelper.showToastShort("加载失败，请检查网络");
    }

    protected void showProgressBar() {
        if (mProgressDialog == null) {
            // getContext is non-null only while the fragment is attached, so call this after
            // onAttach.
            mProgressDialog = new ProgressDialog(getContext());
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

    public Context getApplicationContext() {
        // Returns null when the fragment is detached from its activity.
        return getActivity() == null ? null : getActivity().getApplicationContext();
    }
}
