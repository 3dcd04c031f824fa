/*
 * Daily sign-in screen: on start it fetches the current sign-in state, and the button sends a
 * sign-in request. Both calls carry the signed parameters from signedMap and share one response
 * handler in request. That handler updates the streak text and the button; the signing flag only
 * adds a points toast after a successful sign-in.
 */
package com.smart.core.sign;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.SignInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.hanyuan.R;
import com.smart.hanyuan.app.MyApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

// Daily sign-in: shows the days signed in a row; signing in once a day earns points.
public class UserSignActivity extends RxBaseActivity {

    private TextView mDays;
    private Button mSign;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_sign;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title)).setText("每日签到");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDays = (TextView) findViewById(R.id.sign_days);
        mSign = (Button) findViewById(R.id.sign_now);
        mSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new map is built on each click, so every request carries a fresh time and
                // token.
                request(RetrofitHelper.getSignAPI().sign(signedMap()), true);
            }
        });
        loadData();
    }

    private HashMap<String, Object> signedMap() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        // The screen expects a signed-in user: the sid is read from getCurrentUser() with no null
        // check.
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        return map;
    }

    private void request(Observable<SignInfo> call, final boolean signing) {
        // Bound to the lifecycle, so the subscription ends with the activity; the network call
        // runs on IO and the handler on the main thread.
        call.compose(this.<SignInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SignInfo>() {
                    @Override
                    public void accept(SignInfo info) throws Exception {
                        // Any status other than 1 only shows the server's message; the text and
                        // button stay as they were.
                        if (info.getStatus() != 1) {
                            ToastHelper.showToastShort(info.getMessage());
                            return;
                        }
                        if (signing) {
                            ToastHelper.showCreditsToastShort("签到成功 积分 +" + info.getData().getIntegral());
                        }
                        mDays.setText("已连续签到 " + info.getData().getDays() + " 天");
                        // An issign of 0 leaves the button enabled with the sign-in label; any
                        // other value disables it and shows the already-signed label.
                        mSign.setEnabled(info.getData().getIssign() == 0);
                        mSign.setText(info.getData().getIssign() == 0 ? "签到" : "今日已签到");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ToastHelper.showToastShort("网络错误，请重试");
                    }
                });
    }

    @Override
    public void loadData() {
        // signing is false, so loading the state shows no points toast.
        request(RetrofitHelper.getSignAPI().getsigninfo(signedMap()), false);
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }
}
