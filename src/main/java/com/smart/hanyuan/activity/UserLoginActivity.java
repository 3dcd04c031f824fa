/*
 * Logs in in two steps: the name and md5-hashed password go to the login endpoint, and the sid it
 * returns is then used to fetch the user's profile. Both requests share one time string and token.
 * On success the profile, with the plain password and sid set on it, becomes the app's current
 * user, the account is saved to preferences and a login broadcast is sent before the screen
 * closes. A login status other than 1 is turned into an IllegalStateException so its message
 * reaches the error toast; any other error shows a generic retry message.
 */
package com.smart.hanyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.hanyuan.R;
import com.smart.hanyuan.app.MyApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

// Log in with name and password; the account is saved as MainActivity's auto-login reads it.
public class UserLoginActivity extends RxBaseActivity {

    private EditText mName, mPwd;
    /**
     * Carries the sid from the login reply, read on the io thread, to the success handler on the
     * main thread.
     */
    private String mSid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title)).setText("登录");
        mName = (EditText) findViewById(R.id.login_username);
        mPwd = (EditText) findViewById(R.id.login_password);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.login_registe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserLoginActivity.this, UserRegisteActivity.class));
                // Closing here means leaving the register screen does not return to this one.
                finish();
            }
        });
        findViewById(R.id.login_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed but the password is not, so spaces in a password are kept.
                if (StringUtil.isEmpty(mName.getText().toString().trim()) || StringUtil.isEmpty(mPwd.getText().toString())) {
                    ToastHelper.showToastShort("请输入用户名和密码");
                } else {
                    login(mName.getText().toString().trim(), mPwd.getText().toString());
                }
            }
        });
    }

    private void login(final String name, final String pwd) {
        showProgressBar();
        // Computed once and reused in both requests, so the profile call carries the same time and
        // token as the login.
        final String time = DateUtil.getTempDate();
        final String apitoken = StringUtil.md5(time + MyApplication.getInstance().getApitoken());
        Map<String, String> options = new HashMap<>();
        options.put("name", name);
        // Only the hashed password is sent; the plain one is kept for the saved account.
        options.put("pwd", StringUtil.md5(pwd));
        options.put("apitoken", apitoken);
        options.put("time", time);
        RetrofitHelper.LoginAPI().login(options)
                .flatMap(new Function<Register, Observable<User>>() {
                    @Override
                    public Observable<User> apply(Register register) {
                        if (register.getStatus() != 1) {
                            // Throwing inside flatMap ends the chain in the error handler,
                            // carrying the server's message.
                            throw new IllegalStateException(register.getMessage());
                        }
                        mSid = register.getData().getSid();
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("apitoken", apitoken);
                        map.put("time", time);
                        map.put("sid", mSid);
                        return RetrofitHelper.LoginAPI().getInfo(map);
                    }
                })
                .compose(this.<User>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User user) {
                        hideProgressBar();
                        // The profile reply has its own status; on failure its message is shown
                        // and the screen stays open.
                        if (user.getStatus() != 1) {
                            ToastHelper.showToastShort(user.getMessage());
                            return;
                        }
                        User.UserInfo info = user.getData();
                        // The stored profile gets the plain password and the sid from the login
                        // step.
                        info.setPwd(pwd);
                        info.setSid(mSid);
                        MyApplication.getInstance().setCurrentUser(info);
                        // The userface value is turned into a string by concatenation before it is
                        // saved.
                        PreferencesHelper.getInstance().saveUser(name, pwd, mSid, "" + info.getUserface(), mSid);
                        // Receivers must register this exact action string to hear about the
                        // login.
                        sendBroadcast(new Intent("com.smatrt.hanyuan.bc.user_login"));
                        ToastHelper.showToastShort("登录成功");
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideProgressBar();
                        // Only the IllegalStateException thrown after a failed login shows the
                        // server's text; network or parsing errors show the generic message.
                        ToastHelper.showToastShort(throwable instanceof IllegalStateException ? throwable.getMessage() : "登录失败，请重试");
                    }
                });
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }
}
