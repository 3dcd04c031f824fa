/*
 * Drives a phone-based sign-up screen. Five EditText fields (username, password, password
 * confirmation, phone number and SMS code) are collected into mListET in that order, and the rest
 * of the class reaches them by index. Tapping the code button requests an SMS code and starts a
 * 60-second countdown. Tapping the register button validates the fields locally, posts the
 * registration, then fetches the new account's profile with the returned sid. A successful profile
 * fetch stores the user in MyApplication and PreferencesHelper, sends a login broadcast and closes
 * the screen, and every request is signed with an MD5 token built from a fresh timestamp.
 */
package com.smart.hanyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CountDownTimerUtils;
import com.smart.hanyuan.R;
import com.smart.hanyuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserRegisteActivity extends RxBaseActivity implements View.OnClickListener {


    @BindView(R.id.registe_username)
    EditText mUserName;
    @BindView(R.id.registe_password)
    EditText mPassword;
    @BindView(R.id.registe_password_again)
    EditText mPassword_again;
    @BindView(R.id.registe_phone)
    EditText registe_phone;
    @BindView(R.id.verification_code)
    EditText verification_code;

    @BindView(R.id.registe_now)
    Button registe_now;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    View back;
    @BindView(R.id.get_verification_code)
    TextView get_verification_code;


    /**
     * Positions are 0 username, 1 password, 2 confirmation, 3 phone and 4 code. The length limits,
     * the focus check and the submit checks all look fields up by these positions, so reordering
     * the add calls in initViews changes which rules apply to which field.
     */
    private List<EditText> mListET = new ArrayList<EditText>();

    /**
     * Holds the last profile response from GetUserinfor; it is assigned on the main thread before
     * its status is checked.
     */
    private User curUser;
    /**
     * Started only after the server accepts an SMS request.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_registe;
    }

    @Override
    public void initToolBar() {

    }


    @Override
    public void onClick(View v) {


    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.setText("注册");
        mListET.add(mUserName);
        mListET.add(mPassword);
        mListET.add(mPassword_again);
        mListET.add(registe_phone);
        mListET.add(verification_code);

        registe_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startToRegiste();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A 60000 ms span with a 1000 ms interval gives sixty one-second ticks on the code button.
        mCountDownTimerUtils = new CountDownTimerUtils(get_verification_code, 60000, 1000);
        // Must run after the list is filled, because addEditTextEvent iterates mListET.
        addEditTextEvent();

        get_verification_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only a non-empty phone entry of exactly 11 characters sends a request; anything
                // else shows a "phone number is incorrect" toast.
                if (!StringUtil.isEmpty(mListET.get(3).getText().toString()) && mListET.get(3).getText().toString().length() == 11) {
                    get_verification_code(mListET.get(3).getText().toString());
                } else {
                    ToastHelper.showToastShort("手机号码不正确");
                }

            }
        });
    }

    /**
     * Attaches a length-trimming TextWatcher to every field except the phone field, and a mismatch
     * warning to the confirmation field.
     */
    private void addEditTextEvent() {
        for (int i = 0; i < mListET.size(); i++) {
            final int index = i;
            mListET.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                    // The phone field is not trimmed here; its 11-character length is checked
                    // instead when requesting a code and when submitting.
                    if (index == 3) {
                    } else {
                        EditText editText = mListET.get(index);
                        // The selection is read before deleting so that the removed range ends at
                        // the cursor.
                        int selectionStart = editText.getSelectionStart();
                        int selectionEnd = editText.getSelectionEnd();
                        // 超过最大数，切掉超过字符
                        if (s.length() > getMaxLength(index)) {
                            // Example: when a 17th character is typed at the end of a password,
                            // selectionStart and selectionEnd are both 17, so delete(16, 17)
                            // removes it and leaves 16 characters.
                            s.delete(selectionStart - 1, selectionEnd);

                            // setTextKeepState writes the trimmed text back while keeping the
                            // cursor position where possible.
                            editText.setTextKeepState(s);
                        }
                    }
                }
            });
            if (i == 2) {
                mListET.get(i).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        // The check runs when focus leaves the confirmation field and only warns;
                        // it does not block submission, and startToRegiste repeats the comparison.
                        if (!hasFocus) {
                            if (!mListET.get(2).getText().toString().equals(mListET.get(1).getText().toString()))
                                ToastHelper.showToastShort("两次密码输入不相同");
                        }
                    }
                });
            }
        }
    }

    /**
     * Maps a field index to its character limit: username 33, both passwords 16, phone 11, code 8,
     * and 30 for any other index.
     */
    private int getMaxLength(int pos) {
        int max_length = 30;
        switch (pos) {
            case 0:
                max_length = 33;
                break;
            case 1:
            case 2:
                max_length = 16;
                break;

            case 3:
                max_length = 11;
                break;
            case 4:
                max_length = 8;
                break;

        }
        return max_length;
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

    /**
     * Checks run in order, and the first failure shows its toast and returns, so executeRegiste is
     * reached only when every check passes.
     */
    private void startToRegiste() {
        // If the username check or either password check fails, this method goes no further.
        if (StringUtil.isUsernameOk(mListET.get(0).getText().toString()) &&
                        StringUtil.isPaswordOk(mListET.get(1).getText().toString()) &&
                        StringUtil.isPaswordOk(mListET.get(2).getText().toString())) {
            // The raw text of the two fields is compared, while executeRegiste hashes the trimmed
            // password.
            if (!mListET.get(1).getText().toString().equals(mListET.get(2).getText().toString())) {
                ToastHelper.showToastShort("两次密码输入不一致");
                return;
            }
            if (StringUtil.isEmpty(mListET.get(3).getText().toString())) {
                ToastHelper.showToastShort("手机号码不正确");
                return;
            }
            if (mListET.get(3).getText().toString().length() != 11) {
                ToastHelper.showToastShort("手机号码不正确");
                return;
            }
            // Only emptiness of the code is checked here.
            if (StringUtil.isEmpty(mListET.get(4).getText().toString())) {
                ToastHelper.showToastShort("验证码不能为空");
                return;
            }

            executeRegiste();
        }
    }

    /**
     * The progress bar shown here is hidden on a rejected status or on an error; on success it
     * stays up until GetUserinfor finishes.
     */
    private void executeRegiste() {
        showProgressBar();

        // One timestamp feeds both the "time" value and the apitoken hash, so the two sent values
        // always match.
        String tempDate = DateUtil.getTempDate();
        Map<String, String> options = new HashMap<>();
        options.put("name", mUserName.getText().toString().trim());
        // The password is sent as the MD5 of its trimmed text, not in plain form.
        options.put("pwd", StringUtil.md5(mPassword.getText().toString().trim()));
        // apitoken is the MD5 of the timestamp string followed by the application's api token.
        options.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
        options.put("time", tempDate);
        options.put("phone", mListET.get(3).getText().toString());
        options.put("code", mListET.get(4).getText().toString());

        // bindToLifecycle ties the subscription to the activity's lifecycle. The request runs on
        // the IO scheduler and results arrive on the main thread, so the consumers can touch views
        // and show toasts.
        RetrofitHelper.LoginAPI().phoneregister(options).compose(this.<Register>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   Register curRegiste = (Register) response;
                                   // A status of 1 means the registration was accepted, and the
                                   // returned sid chains into the profile request.
                                   if (curRegiste.getStatus() == 1) {

                                       GetUserinfor(curRegiste.getData().getSid());

                                   } else {
                                       hideProgressBar();
                                       ToastHelper.showToastShort(curRegiste.getMessage());
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A network or parse error ends the flow with a "registration
                                // failed, please retry later" toast.
                                hideProgressBar();
                                ToastHelper.showToastShort("注册失败，请稍后重试");
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
    }

    /**
     * Uses the same timestamp-and-MD5 signing as registration. On status 1 the sid is copied into
     * the returned data, because registeOk and PreferencesHelper read it from there.
     */
    private void GetUserinfor(final String sid) {

        String tempDate = DateUtil.getTempDate();

        HashMap<String, Object> options = new HashMap<>();
        options.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
        options.put("time", tempDate);
        options.put("sid", sid);
        RetrofitHelper.LoginAPI().getInfo(options).compose(this.<User>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   // Hidden before the status is checked, so the progress bar
                                   // closes on every response.
                                   hideProgressBar();

                                   curUser = (User) response;

                                   if (curUser.getStatus() == 1) {
                                       curUser.getData().setSid(sid);
                                       registeOk(curUser.getData());

                                   } else {
                                       ToastHelper.showToastShort(curUser.getMessage());
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideProgressBar();
                                // The account already exists by this point, so an error here tells
                                // the user to log in rather than reporting failure, and the screen
                                // stays open.
                                ToastHelper.showToastShort("注册成功，请登录");
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
    }


    /**
     * The plain trimmed password is stored on userInfo before it is saved, the user becomes
     * MyApplication's current user, a broadcast is sent and the activity finishes.
     */
    private void registeOk(User.UserInfo userInfo) {
        userInfo.setPwd(mPassword.getText().toString().trim());

        //更新当前User
        MyApplication.getInstance().setCurrentUser(userInfo);

        // The sid is passed as both the third and the fifth argument. Prefixing name and userface
        // with "" turns a null value into the text "null" instead of a null reference.
        PreferencesHelper.getInstance().saveUser("" + userInfo.getName(),
                userInfo.getPwd(),
                userInfo.getSid(),
                "" + userInfo.getUserface(), userInfo.getSid());

        // Receivers only get this broadcast if their filter uses exactly this action string.
        Intent intent = new Intent("com.smatrt.hanyuan.bc.user_login");
        sendBroadcast(intent);
        ToastHelper.showCreditsToastShort("注册成功 积分 +20");
        finish();
    }

    /**
     * Only a status of 1 starts the countdown, so a rejected or failed request does not start it.
     */
    private void get_verification_code(String phone) {
        String tempDate = DateUtil.getTempDate();

        HashMap<String, Object> options = new HashMap<>();
        options.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
        options.put("time", tempDate);
        options.put("phone", phone);

        RetrofitHelper.LoginAPI().getphonechecknum(options).compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   BaseInfo baseInfo = (BaseInfo) response;
                                   if (baseInfo.getStatus() == 1) {
                                       ToastHelper.showToastShort("发送成功，请注意查收短信");
                                       mCountDownTimerUtils.start();
                                   } else {
                                       ToastHelper.showToastShort(baseInfo.getMessage());
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                                // The progress bar is not touched here, because this request never
                                // shows it.
                                ToastHelper.showToastShort("获取失败，请重试");
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
    }
}
