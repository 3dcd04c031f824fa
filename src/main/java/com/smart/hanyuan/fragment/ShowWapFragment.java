package com.smart.hanyuan.fragment;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.smart.core.base.RxLazyFragment;
import com.smart.hanyuan.R;

/**
 * A column that is a web page: shows url in place.
 */
public class ShowWapFragment extends RxLazyFragment {
    private String url;

    public static ShowWapFragment newInstance(String url) {
        ShowWapFragment fragment = new ShowWapFragment();
        fragment.url = url;
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_show_wap;
    }

    @Override
    public void finishCreateView(Bundle state) {
        WebView webView = (WebView) getView();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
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
