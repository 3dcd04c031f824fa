/*
 * Tests the XWM centre screens. The test walks from the station list to a column, then to an
 * article, following each started intent with next(), and checks that a link in the article body
 * leaves the WebView for the browser. The user's own lists are then opened one by one through
 * XWMNewsUtil.GoXWMTypeActivity. Each list must show its title and an expected item.
 */
package com.smart.hanyuan.activity;

import static com.smart.hanyuan.activity.Screens.click;
import static com.smart.hanyuan.activity.Screens.login;
import static com.smart.hanyuan.activity.Screens.open;
import static com.smart.hanyuan.activity.Screens.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.smart.core.xwmcenter.XWMNewsUtil;
import com.smart.core.xwmcenter.XWMTypeActivity;
import com.smart.hanyuan.Cms;
import com.smart.hanyuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The XWM centre: its columns, the user's own lists and the article page. */
@RunWith(RobolectricTestRunner.class)
public class XWMCenterTest {

    /** Follows a started intent to the screen it names. */
    @SuppressWarnings("unchecked")
    private static Activity next(Activity from) throws Exception {
        // If nothing was started this is null, and the next line throws a NullPointerException.
        Intent started = shadowOf(from).getNextStartedActivity();
        // Loads the class named in the intent and builds it with that same intent, so the
        // launcher's extras reach the new screen.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(started.getComponent().getClassName()), started).setup().get();
    }

    @Test
    public void stationThenColumnThenArticle() throws Exception {
        // The fragment type and title travel as extras, with 10 in send_int.
        Activity stations = open(XWMTypeActivity.class, 10, new Intent().putExtra("send_fragmenttype", "XWMCountryFragment").putExtra("send_title", "文明实践"));
        click(show(stations, "民生"));
        Activity column = next(stations);
        show(column, "民生");
        click(show(column, "社区食堂让老人吃上热乎饭"));
        Activity article = next(column);
        // The article screen must receive the clicked item's id, 4.
        assertEquals(4, article.getIntent().getIntExtra("send_int", 0));
        show(article, "社区食堂让老人吃上热乎饭");
        // A link in the body opens in the browser, not in the page that holds the app's bridges.
        WebView body = article.findViewById(R.id.wv_content);
        // A return value of true means the WebView does not load the link itself. The activity
        // started next shows where the link went.
        assertTrue(shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, "http://outside.example/"));
        assertEquals("http://outside.example/", shadowOf(article).getNextStartedActivity().getDataString());
    }

    @Test
    public void myServicesJoinsAndRequests() throws Exception {
        Cms.start();
        login();
        // Each entry holds a fragment type, the page title, and an item that page must list.
        String[][] pages = {{"XWMMyServiceFragment", "我的服务", "社区食堂让老人吃上热乎饭"}, {"XWMMyJoinFragment", "我的活动", "农贸市场完成改造升级"}, {"XWMMyApplyFragment", "我的请求", "夏季用电高峰来临"}};
        for (String[] page : pages) {
            // A fresh host on each pass means next() reads only the intent this pass started.
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            XWMNewsUtil.GoXWMTypeActivity(host, 0, page[0], page[1], 1);
            Activity mine = next(host);
            show(mine, page[1]);
            show(mine, page[2]);
        }
    }
}
