// Stand-in for nukc's com.github.nukc.stateview.StateView (not served for the support library).
package com.github.nukc.stateview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A layer over a container's content that shows a loading or a retry page; hidden otherwise.
 * A tap on the retry page shows the loading page and calls the retry listener.
 */
public class StateView extends FrameLayout {

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    private int mLoadingResource;
    private int mRetryResource;
    private OnRetryClickListener mRetryClickListener;

    public StateView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    /** Lays a new StateView over the whole of parent (a FrameLayout or RelativeLayout). */
    public static StateView inject(ViewGroup parent) {
        StateView stateView = new StateView(parent.getContext());
        parent.addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return stateView;
    }

    public void setLoadingResource(int loadingResource) {
        mLoadingResource = loadingResource;
    }

    public void setRetryResource(int retryResource) {
        mRetryResource = retryResource;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        mRetryClickListener = listener;
    }

    public void showRetry() {
        View retry = show(mRetryResource);
        retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRetryClickListener != null) {
                    show(mLoadingResource);
                    mRetryClickListener.onRetryClick();
                }
            }
        });
    }

    private View show(int layoutResource) {
        removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(layoutResource, this, false);
        addView(view);
        setVisibility(VISIBLE);
        bringToFront();
        return view;
    }
}
