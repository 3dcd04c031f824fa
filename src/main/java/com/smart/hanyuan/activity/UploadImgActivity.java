/*
 * Publishes picked pictures, or one video where isVideo returns true, to the circle whose id
 * arrives as "send_int". Picks accumulate in mFiles, and the send button requires a logged-in user
 * and at least one file. upload chains two requests on the io scheduler. The first is a multipart
 * upload of every file with signed fields. Only on status 1 does the second run: addzone, with the
 * returned urls joined by commas, the trimmed text and the circle id. A failed first step is
 * handed on as its own BaseInfo, so both outcomes end in the same toast-and-finish handler.
 */
package com.smart.hanyuan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.hanyuan.R;
import com.smart.hanyuan.app.MyApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Okio;

/**
 * Publishes pictures to the circle "send_int": picked through the content picker, uploaded
 * (UploadService.upLoadzone), then posted with their urls (CircleServive.addzone).
 */
public class UploadImgActivity extends RxBaseActivity {
    private static final int REQUEST_PICK = 1;
    /**
     * Files in pick order; in video mode each new pick replaces the old one, so it holds at most
     * one.
     */
    private final List<Uri> mFiles = new ArrayList<>();
    private EditText mContent;
    private TextView mPick;

    /** What the picker offers; UploadVodActivity picks one video. */
    protected boolean isVideo() {
        // Each isVideo check reads this at call time, so one override switches the title, picker
        // type, file names, MIME type and post field together.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_circle;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title)).setText(isVideo() ? "发布视频" : "发布图片");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mContent = (EditText) findViewById(R.id.upload_content);
        mPick = (TextView) findViewById(R.id.upload_pick);
        mPick.setText(isVideo() ? "选择视频" : "添加图片");
        mPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType(isVideo() ? "video/*" : "image/*"), REQUEST_PICK);
            }
        });
        findViewById(R.id.upload_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked before anything else because signed reads the current user's
                // sid.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登录后才能发布");
                    startActivity(new Intent(UploadImgActivity.this, UserLoginActivity.class));
                } else if (mFiles.isEmpty()) {
                    // An empty selection stops the send and nothing is uploaded.
                    ToastHelper.showToastShort(isVideo() ? "请选择视频" : "请选择图片");
                } else {
                    upload();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            if (isVideo()) {
                // Video mode keeps only the latest pick; pictures keep adding up.
                mFiles.clear();
            }
            mFiles.add(data.getData());
            // A second picture makes the label "添加图片(已选2)"; a video always shows 1.
            mPick.setText((isVideo() ? "选择视频" : "添加图片") + "(已选" + mFiles.size() + ")");
        }
    }

    /**
     * Builds a new map on each call with its own time string, so the upload and the addzone
     * request are signed separately; it needs a logged-in user.
     */
    private HashMap<String, Object> signed() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        return map;
    }

    private void upload() {
        showProgressBar();
        // The text is read here on the main thread, and the io-thread steps later use this copy.
        String content = mContent.getText().toString().trim();
        Observable.fromCallable(new Callable<MultipartBody>() {
            @Override
            public MultipartBody call() throws Exception {
                MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
                // Each signed value is sent as a form field through its toString.
                for (Map.Entry<String, Object> e : signed().entrySet()) {
                    body.addFormDataPart(e.getKey(), e.getValue().toString());
                }
                for (int i = 0; i < mFiles.size(); i++) {
                    byte[] bytes = Okio.buffer(Okio.source(getContentResolver().openInputStream(mFiles.get(i)))).readByteArray();
                    // Files are named file0.jpg, file1.jpg and so on with image/jpeg, or file0.mp4
                    // with video/mp4 in video mode.
                    body.addFormDataPart("file", "file" + i + (isVideo() ? ".mp4" : ".jpg"),
                            RequestBody.create(MediaType.parse(isVideo() ? "video/mp4" : "image/jpeg"), bytes));
                }
                return body.build();
            }
        })
                .flatMap(new Function<MultipartBody, Observable<UploadImgs>>() {
                    @Override
                    public Observable<UploadImgs> apply(MultipartBody body) throws Exception {
                        return RetrofitHelper.getUploadAPI().upLoadzone(body);
                    }
                })
                .flatMap(new Function<UploadImgs, Observable<BaseInfo>>() {
                    @Override
                    public Observable<BaseInfo> apply(UploadImgs up) throws Exception {
                        // The upload reply is passed on as a BaseInfo, so its status and message
                        // reach the toast and addzone is skipped.
                        if (up.getStatus() != 1) {
                            return Observable.just((BaseInfo) up);
                        }
                        HashMap<String, Object> map = signed();
                        // With no "send_int" extra the post goes to circle id 0.
                        map.put("zoneid", getIntent().getIntExtra("send_int", 0));
                        map.put("content", content);
                        // Returned urls are joined with commas, so "a" and "b" become "a,b" under
                        // "imgs", or under "mediaurl" for a video.
                        map.put(isVideo() ? "mediaurl" : "imgs", TextUtils.join(",", up.getData().getUrls()));
                        return RetrofitHelper.getCircleAPI().addzone(map);
                    }
                })
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo info) throws Exception {
                        hideProgressBar();
                        // For any other status the server's message is shown and the screen stays
                        // open.
                        ToastHelper.showToastShort(info.getStatus() == 1 ? "发布成功" : info.getMessage());
                        if (info.getStatus() == 1) {
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        hideProgressBar();
                        // Any failure, whether reading a file or in either request, arrives here
                        // and shows the same retry toast.
                        ToastHelper.showToastShort("发布失败，请重试");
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
