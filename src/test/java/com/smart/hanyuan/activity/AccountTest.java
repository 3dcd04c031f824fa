package com.smart.hanyuan.activity;

import static com.smart.hanyuan.activity.Screens.DEMO_SID;
import static com.smart.hanyuan.activity.Screens.open;
import static com.smart.hanyuan.activity.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.smart.core.tools.PreferencesHelper;
import com.smart.hanyuan.Cms;
import com.smart.hanyuan.R;
import com.smart.hanyuan.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Registering by phone and logging in, against the stand-in CMS. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The view is cast to EditText, so the id must name an EditText or the cast throws.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void registersByPhone() throws Exception {
        UserRegisteActivity a = open(UserRegisteActivity.class, 0);
        type(a, R.id.registe_username, "newbie");
        type(a, R.id.registe_password, "newbie123");
        // The confirmation differs from the password on purpose, so the first submit must be
        // refused with the mismatch toast before the corrected second one.
        type(a, R.id.registe_password_again, "newbie124");
        type(a, R.id.registe_phone, "13900000009");
        a.findViewById(R.id.get_verification_code).performClick();
        toast(a, "发送成功，请注意查收短信");
        type(a, R.id.verification_code, Cms.checkCode("13900000009"));
        a.findViewById(R.id.registe_now).performClick();
        toast(a, "两次密码输入不一致");
        type(a, R.id.registe_password_again, "newbie123");
        a.findViewById(R.id.registe_now).performClick();
        toast(a, "注册成功 积分 +20");
        assertTrue(a.isFinishing());
        assertEquals("newbie", MyApplication.getInstance().getCurrentUser().getName());
        // Index 1 of the saved user array holds the password.
        assertEquals("newbie123", PreferencesHelper.getInstance().getUser()[1]);
    }

    @Test
    public void logsInAndLinksToRegister() throws Exception {
        UserLoginActivity link = open(UserLoginActivity.class, 0);
        link.findViewById(R.id.login_registe).performClick();
        // Robolectric only records started intents, so the link is checked by the component class
        // of the next started intent.
        assertEquals(UserRegisteActivity.class.getName(), shadowOf(link).getNextStartedActivity().getComponent().getClassName());

        UserLoginActivity a = open(UserLoginActivity.class, 0);
        type(a, R.id.login_username, "demo");
        type(a, R.id.login_password, "wrong1");
        a.findViewById(R.id.login_now).performClick();
        toast(a, "用户名或密码错误");
        type(a, R.id.login_password, "demo123");
        a.findViewById(R.id.login_now).performClick();
        toast(a, "登录成功");
        assertEquals(DEMO_SID, MyApplication.getInstance().getCurrentUser().getSid());
        String[] saved = PreferencesHelper.getInstance().getUser();
        // Joins indices 0, 1 and 4 of the saved user (name, password, session id) so one assertion
        // reports all three.
        assertEquals("demo demo123 " + DEMO_SID, saved[0] + " " + saved[1] + " " + saved[4]);
        // Searches every broadcast the application sent for the login action string exactly as
        // written.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.smatrt.hanyuan.bc.user_login".equals(i.getAction())));
    }
}
