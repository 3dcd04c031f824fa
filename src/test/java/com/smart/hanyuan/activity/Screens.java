package com.smart.hanyuan.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.hanyuan.Cms;
import com.smart.hanyuan.R;
import com.smart.hanyuan.app.MyApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/** Drives the detail screens against the stand-in CMS: open, wait for what the network brings, log in. */
public final class Screens {
    /**
     * The sid login() puts on the demo user; requests signed for that user must carry the same
     * value.
     */
    static final String DEMO_SID = "sid-demo-0001";
    /** The page each WebView last reported finished. */
    private static final Map<WebView, Object> FINISHED = new WeakHashMap<>();

    private Screens() {
    }

    /** Starts a screen with "send_int" = id and more extras. */
    static <T extends Activity> T open(Class<T> screen, int id, Intent extras) {
        Cms.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("send_int", id).putExtras(extras);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> screen, int id) {
        return open(screen, id, new Intent());
    }

    static void login() {
        User.UserInfo demo = new User.UserInfo();
        demo.setUid(1);
        demo.setSid(DEMO_SID);
        MyApplication.getInstance().setCurrentUser(demo);
    }

    /** Idles the main looper and lays the screen out until cond holds; a page put in the body's WebView finishes loading. */
    public static void until(Activity activity, Condition cond) throws Exception {
        View root = activity.getWindow().getDecorView();
        WebView body = activity.findViewById(R.id.wv_content);
        // At most 200 rounds. Only rounds that lay out sleep 50 ms, so the wait is at least 10 s
        // before timing out.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Compared by identity. A new loadDataWithBaseURL call fires onPageFinished once, then
            // the loop idles again so work the callback posts runs before cond is tested.
            if (body != null && shadowOf(body).getLastLoadDataWithBaseURL() != FINISHED.get(body)) {
                FINISHED.put(body, shadowOf(body).getLastLoadDataWithBaseURL());
                shadowOf(body).getWebViewClient().onPageFinished(body, null);
                continue;
            }
            // A fixed 480x1600 layout lets lists create and bind rows, so text the network brought
            // can be found.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 1600);
            if (cond.holds()) {
                return;
            }
            // Gives the background calls to the CMS time to answer before the next idle.
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** Waits until a view of the screen shows text (or text within it); returns it. */
    public static TextView show(Activity activity, String text) throws Exception {
        TextView[] found = new TextView[1];
        // The lambda cannot assign a local, so the match is kept in a one-slot array. It holds the
        // result of the last check.
        until(activity, () -> (found[0] = find(activity.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    static void toast(Activity activity, String text) throws Exception {
        // Only the latest toast counts; an earlier toast with this text does not end the wait.
        until(activity, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Clicks a view of the screen, then idles the main looper: ButterKnife's click listeners stay
     * off (a static flag) until a task they post has run.
     */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the clickable view that holds v (a list row, a page). */
    public static void click(View v) {
        // The view or one of its ancestors must be clickable. The walk climbs parents until it
        // finds one.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * Depth-first in child order. Returns the first TextView whose text contains text, or null if
     * none does.
     */
    static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A request map as the app signs it, with the given key, value pairs. */
    static HashMap<String, Object> signed(Object... kv) {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        // The token is md5 of the time string followed by the app's apitoken, as computed here.
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        // Arguments come as key, value pairs and keys must be Strings. An odd count throws, and a
        // later pair with a key already set overwrites it, "time" or "apitoken" included.
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    /** Until RxJavaPlugins.reset(), every request fails as a network error would, on the main thread after it was made. */
    public static void offline() {
        // Every Observable assembled is swapped for this one shared error. observeOn delays the
        // error until the main looper is idled.
        Observable<Object> offline = Observable.error(new IOException("offline")).observeOn(AndroidSchedulers.mainThread());
        RxJavaPlugins.setOnObservableAssembly(o -> offline);
    }

    /** Until RxJavaPlugins.reset(), each reply of this type the app gets from the CMS is this JSON instead. */
    public static void reply(Class<?> type, String json) {
        // Only Retrofit's BodyObservable, matched by simple name, is mapped; other observables
        // pass unchanged. This hook replaces any earlier one, so reply() and offline() do not
        // combine.
        RxJavaPlugins.setOnObservableAssembly(o -> o.getClass().getSimpleName().equals("BodyObservable")
                ? o.map(r -> type.isInstance(r) ? new Gson().fromJson(json, type) : r) : o);
    }

    public interface Condition {
        boolean holds() throws Exception;
    }
}
