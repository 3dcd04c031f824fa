/*
 * Collects a text and any number of picked images, then posts them as one multipart form. Each
 * picker result appends its Uri to mPictures and shows the running count on the pick button. The
 * send button requires text or at least one picture before it calls upload. upload builds the form
 * off the main thread from the signed fields, the trimmed text and every picture read fully into
 * memory, then sends it. Back on the main thread it hides the progress bar, shows a toast and
 * closes the screen on status 1.
 */
package com.smart.hanyuan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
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
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Okio;

// Sends a tip-off: its text and the pictures picked through the content picker.
public class UploadAllActivity extends RxBaseActivity {

    /**
     * Lets onActivityResult tell the picker's result apart from other results.
     */
    private static final int REQUEST_PICK = 1;

    /**
     * Uris are kept in pick order with no duplicate check, so an image picked twice is sent twice.
     */
    private final List<Uri> mPictures = new ArrayList<>();
    private EditText mContent;
    private TextView mPick;

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_all;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title)).setText("我要爆料");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mContent = (EditText) findViewById(R.id.upload_content);
        mPick = (TextView) findViewById(R.id.upload_pick);
        mPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each pick returns one item, so several images need several trips to the picker.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
            }
        });
        findViewById(R.id.upload_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that is only whitespace counts as empty; text alone or pictures alone is
                // enough to send.
                if (StringUtil.isEmpty(mContent.getText().toString().trim()) && mPictures.isEmpty()) {
                    ToastHelper.showToastShort("请输入爆料内容");
                } else {
                    upload();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a Uri leaves the list and the label unchanged.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            mPictures.add(data.getData());
            // After the third pick the label reads "添加图片(已选3张)".
            mPick.setText("添加图片(已选" + mPictures.size() + "张)");
        }
    }

    private void upload() {
        showProgressBar();
        // Because subscribeOn is io, this callable runs off the main thread, so reading the files
        // does not block the UI.
        Observable.fromCallable(new Callable<MultipartBody>() {
            @Override
            public MultipartBody call() throws Exception {
                // The same time string goes into "time" and into the md5 for "apitoken".
                String time = DateUtil.getTempDate();
                // Dereferences getCurrentUser for "sid", so it needs a logged-in user; nothing
                // before upload checks for one.
                MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()))
                        .addFormDataPart("time", time)
                        .addFormDataPart("sid", MyApplication.getInstance().getCurrentUser().getSid())
                        .addFormDataPart("content", mContent.getText().toString().trim());
                for (int i = 0; i < mPictures.size(); i++) {
                    // Reads the whole image into memory; if a Uri cannot be opened the exception
                    // ends the chain in the error handler.
                    byte[] bytes = Okio.buffer(Okio.source(getContentResolver().openInputStream(mPictures.get(i)))).readByteArray();
                    // Every image is sent under the part name "file" as picture0.jpg, picture1.jpg
                    // and so on, all labelled image/jpeg.
                    body.addFormDataPart("file", "picture" + i + ".jpg", RequestBody.create(MediaType.parse("image/jpeg"), bytes));
                }
                return body.build();
            }
        })
                .flatMap(new Function<MultipartBody, Observable<BaseInfo>>() {
                    @Override
                    public Observable<BaseInfo> apply(MultipartBody body) throws Exception {
                        return RetrofitHelper.getCommonAPI().uploadbaoliao(body);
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
                        // open, so the user can send again.
                        ToastHelper.showToastShort(info.getStatus() == 1 ? "提交成功" : info.getMessage());
                        if (info.getStatus() == 1) {
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Any failure, whether reading a file or the request itself, arrives here
                        // and shows the same retry toast.
                        hideProgressBar();
                        ToastHelper.showToastShort("提交失败，请重试");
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
