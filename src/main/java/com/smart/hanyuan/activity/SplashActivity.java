/*
 * Shows a 3-second countdown and, at the same time, fetches start images from the CMS into a
 * banner. The countdown's finish and a tap on it both go through goMain, which opens MainActivity
 * and closes this screen. loadData signs its request with an md5 of the time string plus the app's
 * api token. On a reply with status 1 and at least one image, it starts the banner and hides the
 * mask. On any other reply or an error, the mask stays and the countdown still leads on to the
 * main screen.
 */
package com.smart.hanyuan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.StartImgList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CountDownProgressView;
import com.smart.hanyuan.R;
import com.smart.hanyuan.app.MyApplication;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Start screen: the start images of the CMS turn in the banner while the countdown runs; its end or
 * a tap on it opens the main screen.
 */
public class SplashActivity extends RxBaseActivity {
    @BindView(R.id.splash_img)
    Banner splash_img;
    /**
     * Covers the banner until images arrive and is hidden only after the banner has started.
     */
    @BindView(R.id.mask)
    View mask;
    @BindView(R.id.splash_countProgress)
    CountDownProgressView splash_countProgress;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        splash_countProgress.setOnFinishListener(new CountDownProgressView.OnFinishListener() {
            @Override
            public void onFinish() {
                goMain();
            }
        });
        splash_countProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMain();
            }
        });
        // The countdown is started before the request, so the time spent on the splash screen does
        // not depend on the network.
        splash_countProgress.setTimeMillis(3000);
        splash_countProgress.start();
        loadData();
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void loadData() {
        // The same date string is hashed into "apitoken" and sent as "time", so both fields must
        // come from this one call.
        String date = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken()));
        map.put("time", date);
        RetrofitHelper.getImgAPI().getImgList(map)
                .compose(this.<StartImgList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StartImgList>() {
                    @Override
                    public void accept(StartImgList list) throws Exception {
                        // Status 1, non-null data and at least one entry are all required;
                        // otherwise the banner is never started.
                        if (list.getStatus() == 1 && list.getData() != null && !list.getData().isEmpty()) {
                            List<String> urls = new ArrayList<>();
                            for (StartImgList.StartImg img : list.getData()) {
                                urls.add(img.getImg());
                            }
                            splash_img.setImages(urls).setImageLoader(new ImageLoader() {
                                @Override
                                public void displayImage(Context context, Object path, ImageView imageView) {
                                    // Each path is one of the url strings passed to setImages.
                                    GlideApp.with(context).load(path).into(imageView);
                                }
                            }).start();
                            mask.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are dropped; the countdown still opens the main screen.
                    @Override
                    public void accept(Throwable e) throws Exception {
                    }
                });
    }

    private void goMain() {
        // The finish listener and the click can both fire; after the first finish() isFinishing
        // returns true, so MainActivity is started only once.
        if (!isFinishing()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }
}
