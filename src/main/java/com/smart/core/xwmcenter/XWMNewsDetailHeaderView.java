/*
 * Shows the header of a news detail screen: title, source and time in text views, the article body
 * in a WebView, and five share icons. setDetail fills the views, starts an image fetch whose
 * bitmap the share clicks later read, and loads the body as HTML guarded by a per-load script
 * nonce. When the page finishes, injected scripts route image taps through the "imagelistner"
 * bridge to showImage and report the body height to resize through the "App" bridge. Links open
 * outside the view. Share clicks do nothing until setDetail has run.
 */
package com.smart.core.xwmcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.hanyuan.R;
import com.smart.hanyuan.activity.ScanPictureActivity;

import java.util.UUID;

/**
 * 描述:新闻详情头部 <p>
 */
public class XWMNewsDetailHeaderView extends FrameLayout {

    private static final String NICK = "sampleuser";
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.ll_info)
    public LinearLayout mLlInfo;
    @BindView(R.id.tv_author)
    TextView mTvAuthor;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.wv_content)
    WebView mWvContent;
    @BindView(R.id.share_icon1)
    ImageView share_icon1;
    @BindView(R.id.share_icon2)
    ImageView share_icon2;
    @BindView(R.id.share_icon3)
    ImageView share_icon3;
    @BindView(R.id.share_icon4)
    ImageView share_icon4;
    @BindView(R.id.share_icon5)
    ImageView share_icon5;

    /**
     * Kept from the constructor. resize casts it to Activity, so this view must be created with an
     * Activity context for resize to work.
     */
    private Context mContext;
    /**
     * Set by setDetail and notified each time a page finishes loading. It may be null.
     */
    private LoadWebListener mWebListener;
    /**
     * Created with the looper of the thread that constructs the view, so openImage can post
     * showImage back to that thread instead of running it on the bridge thread.
     */
    private Handler localHandler = new Handler();
    /**
     * The item currently shown. Every share branch is skipped while it is null.
     */
    public NewsDetailInfo.DetailInfo mdetail;
    public XWMShareTools myshare;
    /**
     * Replaced on every setDetail call. Its bitmap stays null until the fetch completes, and also
     * when the item has no image.
     */
    public getImageCacheAsyncTask ImageCacheAsyncTask;

    public XWMNewsDetailHeaderView(Context context) {
        this(context, null);
    }

    public XWMNewsDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so the layout is inflated and bound however the view is
     * created.
     */
    public XWMNewsDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Runs a script in the loaded page that collects every img src into an array in document
     * order. It stores each image's index in its title attribute and makes a tap call
     * imagelistner.openImage with the array and that index. For example, with three images,
     * tapping the second sends all three URLs and index 1. It needs the finished document, which
     * is why onPageFinished calls it.
     */
    private void addImageClickListner() {
        mWvContent.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\");" +
                " var imgUrls = new Array(objs.length);"
                + "for(var i=0;i<objs.length;i++)  {"
                + "imgUrls[i]=objs[i].src;" +
                "objs[i].title=i; " +
                "   objs[i].onclick=function(position)   " +
                "   {     " +
                "       window.imagelistner.openImage(imgUrls, parseInt(this.title));  " +
                "   }  }" + "})()");
    }

    /**
     * Exposed to page scripts as "imagelistner". Page scripts can see only its methods annotated
     * JavascriptInterface.
     */
    public class JSInterface {

        @JavascriptInterface
        public void openImage(final String[] imageUrls,final int position) {
            // Bridge calls arrive on a WebView worker thread, so launching the viewer is posted to
            // localHandler.
            localHandler.post(new Runnable() {
                @Override
                public void run() {
                    showImage(imageUrls, position);
                }
            });

        }
    }

    /**
     * Inflates header_news_detail into this frame, then binds fields and clicks. The bind must
     * come after the inflate, because the required views are looked up among the inflated
     * children.
     */
    private void initView() {
        inflate(getContext(), R.layout.header_news_detail, this);
        ButterKnife.bind(this, this);
        myshare = new XWMShareTools(mContext);
    }


    /**
     * Each branch builds the same share link: the result of StringUtil.checkUrl for a default host
     * and the stored share preference, followed by "/EraShow/news?infoid=" and the item id. If the
     * item has an image URL and its bitmap has arrived, both are passed. Otherwise an empty URL
     * and a null bitmap are passed, so sharing still proceeds before the fetch ends. Icons 1 to 5
     * call Share_weixinfriend, Share_weixin, Share_qq, Share_qqzone and Share_sina.
     */
    @OnClick({R.id.share_icon2, R.id.share_icon3, R.id.share_icon4, R.id.share_icon5, R.id.share_icon1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_icon2:
                // ImageCacheAsyncTask is assigned only in setDetail, together with mdetail, so
                // this check also keeps getBmp from being called before any task exists.
                if (mdetail != null) {
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null) {
                        myshare.Share_weixin(mdetail.getTitle(), StringUtil.checkUrl("http://www.news-portal.example", PreferencesHelper.getInstance().getShare()) + "/EraShow/news?infoid=" + mdetail.getId(), mdetail.getImg(), mdetail.getDes(), ImageCacheAsyncTask.getBmp(), mdetail.getId());
                    } else {
                        myshare.Share_weixin(mdetail.getTitle(), StringUtil.checkUrl("http://www.news-portal.example", PreferencesHelper.getInstance().getShare()) + "/EraShow/news?infoid=" + mdetail.getId(), "", mdetail.getDes(), null, mdetail.getId());
                    }
                }
                break;
            case R.id.share_icon3:
                if (mdetail != null) {
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null) {
                        myshare.Share_qq(mdetail.getTitle(), StringUtil.checkUrl("http://www.news-portal.example", PreferencesHelper.getInstance().getShare()) + "/EraShow/news?infoid=" + mdetail.getId(), mdetail.getImg(), mdetail.getDes(), ImageCacheAsyncTask.getBmp(), mdetail.getId());
                    } else {
                        myshare.Share_qq(mdetail.getTitle(), StringUtil.checkUrl("http://www.news-portal.example", PreferencesHelper.getInstance().getShare()) + "/EraShow/news?infoid=" + mdetail.getId(), "", mdetail.getDes(), null, mdetail.getId());
                    }
                }
                break;
            case R.id.share_icon4:
                if (mdetail != null) {
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null) {
                        myshare.Share_qqzone(mdetail.getTitle(), StringUtil.checkUrl("http://www.news-portal.example", PreferencesHelper.getInstance().getShare()) + "/EraShow/news?infoid=" + mdetail.getId(), mdetail.getImg(), mdetail.getDes(), ImageCacheAsyncTask.getBmp(), mdetail.getId());
                    } else {
                        myshare.Share_qqzone(mdetail.getTitle(), StringUtil.checkUrl("http://www.news-portal.example", PreferencesHelper.getInstance().getShare()) + "/EraShow/news?infoid=" + mdetail.getId(), "", mdetail.getDes(), null, mdetail.getId());
                    }
                }
                break;
            case R.id.share_icon5:
                if (mdetail != null) {
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null) {
                        myshare.Share_sina(mdetail.getTitle(), StringUtil.checkUrl("http://www.news-portal.example", PreferencesHelper.getInstance().getShare()) + "/EraShow/news?infoid=" + mdetail.getId(), mdetail.getImg(), mdetail.getDes(), ImageCacheAsyncTask.getBmp(), mdetail.getId());
                    } else {
                        myshare.Share_sina(mdetail.getTitle(), StringUtil.checkUrl("http://www.news-portal.example", PreferencesHelper.getInstance().getShare()) + "/EraShow/news?infoid=" + mdetail.getId(), "", mdetail.getDes(), null, mdetail.getId());
                    }
                }
                break;
            case R.id.share_icon1:
                if (mdetail != null) {
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null) {
                        myshare.Share_weixinfriend(mdetail.getTitle(), StringUtil.checkUrl("http://www.news-portal.example", PreferencesHelper.getInstance().getShare()) + "/EraShow/news?infoid=" + mdetail.getId(), mdetail.getImg(), mdetail.getDes(), ImageCacheAsyncTask.getBmp(), mdetail.getId());
                    } else {
                        myshare.Share_weixinfriend(mdetail.getTitle(), StringUtil.checkUrl("http://www.news-portal.example", PreferencesHelper.getInstance().getShare()) + "/EraShow/news?infoid=" + mdetail.getId(), "", mdetail.getDes(), null, mdetail.getId());
                    }
                }
                break;
        }
    }

    /**
     * 调整webView的高度
     *
     * @param webViewHeight
     */
    @JavascriptInterface
    public void resize(final float webViewHeight) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            // Runs on the UI thread because bridge calls come from a worker thread, and layout
            // parameters must be changed on the UI thread.
            public void run() {
                // Only a reported height under 50 changes the layout. The height then becomes (h +
                // 50) scaled by screen density: for example, 20 at density 2 gives 140 px. Taller
                // bodies keep the height the layout gives them.
                if (webViewHeight < 50) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mWvContent.getLayoutParams();
                    layoutParams.height = (int) ((webViewHeight + 50) * getResources().getDisplayMetrics().density);
                    mWvContent.setLayoutParams(layoutParams);
                }
            }
        });

    }

    /**
     * Stores the listener and the item, starts the image fetch, fills the text views and loads the
     * body. From the title onward detail is read without a check, so detail must be non-null.
     */
    public void setDetail(NewsDetailInfo.DetailInfo detail, LoadWebListener loadWebListener) {
        mWebListener = loadWebListener;
        mdetail = detail;
        if (mdetail != null && mdetail.getImg() != null && mdetail.getImg().length() > 0) {
            ImageCacheAsyncTask = new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.execute(mdetail.getImg());
        } else {
            // With no image, a task is still created and its bitmap set to null, so share clicks
            // can call getBmp and take the no-image branch.
            ImageCacheAsyncTask = new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.setBmp(null);
        }
        mTvTitle.setText(detail.getTitle());
        mTvAuthor.setText(detail.getCopyfrom());
        // getTime() is in seconds. Multiplying by 1000L gives milliseconds in long arithmetic:
        // 1,500,000,000 s becomes 1,500,000,000,000 ms, which an int could not hold.
        String time = DateUtil.getDate(detail.getTime() * 1000L);
        mTvTime.setText(time);

        // Needed for the nonce script, the scripts injected in onPageFinished and both bridges.
        mWvContent.getSettings().setJavaScriptEnabled(true);
        // 只有带本次随机 nonce 的脚本能运行，正文里的脚本不运行
        String nonce = UUID.randomUUID().toString();
        // The body is inserted as is into the akr div. The closing script strips inline style from
        // every img, so the akr rules (full width at most, automatic height) decide image size.
        String html = "<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "<head>\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "    <title></title>\n" +
                "    <meta name=\"viewport\" content=\"width=device-width,initial-scale=1,maximum-scale=1,user-scalable=no\">\n" +
                "    <meta content=\"yes\" name=\"apple-mobile-web-app-capable\">\n" +
                "    <meta content=\"black\" name=\"apple-mobile-web-app-status-bar-style\">\n" +
                "    <meta content=\"telephone=no\" name=\"format-detection\">\n" +
                "    <meta content=\"email=no\" name=\"format-detection\" />\n" +
                "    <meta name=\"referrer\" content=\"never\">\n" +
                "    <meta http-equiv=\"Content-Security-Policy\" content=\"script-src 'nonce-" + nonce + "'\">\n" +
                "    <style>\n" +
                "        .akr{font-size:14px;line-height:1.5;color:#666}\n" +
                "        .akr *{max-width:100%!important;box-sizing:border-box!important;-webkit-box-sizing:border-box!important;word-wrap:break-word!important}\n" +
                "        .akr img{max-width:100%!important;height:auto!important}\n" +
                "        .akr p{margin:0}\n" +
                "    </style>\n" +
                "</head>\n" +
                "<body>\n" +
                "<div class=\"akr\">"+
                        detail.getContent()+
                "</div>\n" +
                "\n" +
                "<script nonce=\"" + nonce + "\">\n" +
                "    var x = document.getElementsByTagName(\"img\");\n" +
                "    var i;\n" +
                "    for (i = 0; i < x.length; i++) {x[i].removeAttribute(\"style\");}\n" +
                "</script>\n" +
                "</body>\n" +
                "</html>";
        // 设置监听webView的所有图片url，在点击图片的时调用
        mWvContent.addJavascriptInterface(new JSInterface(), "imagelistner");
        // Exposes this view itself, which makes resize callable from page scripts. Both bridges
        // are registered before the load is requested.
        mWvContent.addJavascriptInterface(this, "App");

        // 加载HTML内容
        mWvContent.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

        // Every navigation and page completion of this WebView goes through this client.
        WebViewClient client = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 正文里的链接交给浏览器打开，外部页面拿不到 App 和 imagelistner 接口
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                // Returning true keeps the WebView from loading the URL itself.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Order matters: image taps are wired, then link targets are rewritten, then the
                // height is reported, and only then is the host told the load finished.
                addImageClickListner();
                // 把target为_blank的链接改为_self，点击时经 shouldOverrideUrlLoading 交给浏览器
                view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.href = link.href;link.setAttribute('target','_self');}}}");
                // 调整webView的高度
                view.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)"); //计算body高度

                // The listener is optional.
                if (mWebListener != null) {
                    mWebListener.onLoadFinished();
                }
            }
        };
        mWvContent.setWebViewClient(client);
    }

    /**
     * 查看图片
     *
     * @param imageUrlList 图片Url集合
     * @param index        点击了第几张图片
     */
    public void showImage(String[] imageUrlList, int index) {
        // Opens the picture viewer with every image URL and the tapped index, started from
        // mContext.
        ScanPictureActivity.startActivity(mContext, imageUrlList, index);
    }

    /**
     * Implemented by the host to learn when the body has loaded. It is called once per finished
     * page, after the injected scripts have been queued.
     */
    public interface LoadWebListener {
        void onLoadFinished();
    }
}
