/*
 * Takes one camera picture off the main thread, decodes it with ZXing and, on success, plays the
 * configured feedback and finishes with the text as the result. initViews reads the config before
 * it calls loadData, because the success handler uses it. When decoding fails the user sees a
 * toast and the screen stays open without a result.
 */
package com.smart.core.zxing.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.tools.ToastHelper;
import com.smart.core.zxing.bean.ZxingConfig;
import com.smart.core.zxing.camera.CameraManager;
import com.smart.hanyuan.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

// Scans a QR code (or bar code) in the camera picture and returns its text in the extra
// "codedContent", with a beep and a shake as the "zxingConfig" extra asks.
public class CaptureActivity extends RxBaseActivity {

    /**
     * Callers read the scanned text from the result intent under this key.
     */
    public static final String CODED_CONTENT = "codedContent";

    private ZxingConfig config;

    @Override
    public int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title)).setText("扫一扫");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra falls back to a default config, in which beep and shake are both on.
        config = getIntent().getSerializableExtra("zxingConfig") == null ? new ZxingConfig()
                : (ZxingConfig) getIntent().getSerializableExtra("zxingConfig");
        // Runs after config is set, since the success consumer reads it.
        loadData();
    }

    @Override
    public void loadData() {
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                Bitmap picture = CameraManager.takePicture();
                // One ARGB int per pixel in row order, so a 640x480 picture needs 307200 entries,
                // the layout RGBLuminanceSource takes.
                int[] pixels = new int[picture.getWidth() * picture.getHeight()];
                picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
                RGBLuminanceSource source = new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels);
                // MultiFormatReader.decode throws NotFoundException when no code is found, which
                // sends the stream to the error consumer.
                return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            }
        })
                .compose(this.<String>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String text) throws Exception {
                        if (config.isPlayBeep()) {
                            // Beeps on the music stream at the tone generator's full volume.
                            new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME).startTone(ToneGenerator.TONE_PROP_BEEP);
                        }
                        if (config.isShake()) {
                            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
                        }
                        // RESULT_OK with the text in the intent, then finish, so the caller's
                        // onActivityResult receives it.
                        setResult(RESULT_OK, new Intent().putExtra(CODED_CONTENT, text));
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Every failure, a camera error included, shows the same not-found toast.
                        ToastHelper.showToastShort("未发现二维码");
                    }
                });
    }

    /**
     * No toolbar or load-complete handling is needed here, so these base hooks stay empty.
     */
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
