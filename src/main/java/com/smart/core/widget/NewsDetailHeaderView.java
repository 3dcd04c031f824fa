/*
 * Fills the header of a news detail screen. Title and publisher name go into TextViews, and the
 * article HTML is wrapped in a page with viewport and image-fitting styles, then loaded into a
 * WebView. The view is exposed to the page as the JavaScript object "App"; after each load a
 * script gives every img its index and sends clicks to openImage, which moves to the main thread
 * and opens the picture viewer. Clicks on the publish icon and tv_care, and the end of loading, go
 * to the LoadWebListener given to setDetail.
 */
package com.smart.core.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smart.core.cmsdata.model.v1_2.NewsDetailInfo;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.share.ShareTools;
import com.smart.hanyuan.R;
import com.smart.hanyuan.activity.ScanPictureActivity;

/**
 * 描述:新闻详情头部（标题、发布者、正文）<p>
 * The body is shown in a WebView; when it has loaded the listener's onLoadFinished runs, and a tap
 * on a picture of the body opens the pictures in ScanPictureActivity (the page hands the addresses
 * over as one string: a JavaScript bridge passes no arrays).
 */
public class NewsDetailHeaderView extends FrameLayout {
    private TextView mTvTitle;
    private TextView mTvAuthor;
    private WebView mWvContent;
    /**
     * Set only in setDetail; icon and tv_care clicks before that are ignored by the null checks.
     */
    private LoadWebListener mWebListener;
    /**
     * Bound to the thread that built the view, so openImage's work runs there.
     */
    private Handler localHandler = new Handler();
    public NewsDetailInfo.DetailInfo mdetail;
    public ShareTools myshare;
    public getImageCacheAsyncTask ImageCacheAsyncTask;

    public NewsDetailHeaderView(Context context) {
        super(context);
        inflate(context, R.layout.header_news_detail, this);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvAuthor = (TextView) findViewById(R.id.tv_author);
        mWvContent = (WebView) findViewById(R.id.wv_content);
        findViewById(R.id.ll_share).setVisibility(GONE);
        findViewById(R.id.iv_publish_icon).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebListener != null) mWebListener.onIconClick();
            }
        });
        findViewById(R.id.tv_care).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebListener != null) mWebListener.onCareClick();
            }
        });
        myshare = new ShareTools(context);
    }

    public void setDetail(NewsDetailInfo.DetailInfo detail, LoadWebListener loadWebListener) {
        mWebListener = loadWebListener;
        mdetail = detail;
        // A fresh task on each call, because an AsyncTask can be executed only once; it runs only
        // when the detail has an image address.
        ImageCacheAsyncTask = new getImageCacheAsyncTask(getContext());
        if (detail.getImg() != null && detail.getImg().length() > 0) {
            ImageCacheAsyncTask.execute(detail.getImg());
        }
        mTvTitle.setText(detail.getTitle());
        mTvAuthor.setText(detail.getPublishname());

        mWvContent.getSettings().setJavaScriptEnabled(true);
        // Only methods marked @JavascriptInterface, here openImage, can be called from the page.
        mWvContent.addJavascriptInterface(this, "App");
        mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 正文里的链接交给浏览器打开，外部页面拿不到 App 接口
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                // Returning true stops the WebView from loading the link itself.
                return true;
            }

            // Runs after each load, when the img elements exist; e.g. with three images a tap on
            // the second calls openImage with the three addresses joined and index 1.
            @Override
            public void onPageFinished(WebView view, String url) {
                // 点击正文图片时把所有图片地址（换行分隔）和序号交给 App.openImage
                view.loadUrl("javascript:(function(){var objs=document.getElementsByTagName('img');var urls=[];"
                        + "for(var i=0;i<objs.length;i++){urls[i]=objs[i].src;objs[i].title=i;"
                        + "objs[i].onclick=function(){App.openImage(urls.join('\\n'),parseInt(this.title));};}})()");
                if (mWebListener != null) {
                    mWebListener.onLoadFinished();
                }
            }
        });
        // The article content is put into the body unchanged.
        String html = "<html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<meta http-equiv=\"Content-Security-Policy\" content=\"script-src 'none'\">"
                + "<style>body{font-size:16px;line-height:1.6;color:#333}img{max-width:100%!important;height:auto!important}</style>"
                + "</head><body>" + detail.getContent() + "</body></html>";
        mWvContent.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    @JavascriptInterface
    public void openImage(final String imageUrls, final int position) {
        // Bridge calls arrive on a WebView background thread, so starting the Activity is posted
        // to localHandler.
        localHandler.post(new Runnable() {
            @Override
            public void run() {
                // Splitting on newlines rebuilds the address array that position indexes.
                ScanPictureActivity.startActivity(getContext(), imageUrls.split("\n"), position);
            }
        });
    }

    public interface LoadWebListener {
        void onLoadFinished();

        void onCareClick();

        void onIconClick();
    }
}
