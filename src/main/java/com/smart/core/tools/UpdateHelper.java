/*
 * Checks for a newer app version. checkUpdateInfo signs the request with the MD5 of the current
 * time string joined to the app's API token, fetches the version record on an IO thread and
 * handles it on the main thread. When the server reports status 1 and a versioncode above the
 * installed one, a dialog offers the download URL. Every button outcome reaches the ChooseListener
 * as 0, 1 or 2.
 */
package com.smart.core.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.AppUpdateReslut;
import com.smart.hanyuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

// Asks the CMS for the latest version; offers a newer one for download.
public class UpdateHelper {

    // choice 0: already the latest, 1: download chosen, 2: later
    public interface ChooseListener {
        void ChooseCallBack(int choice);
    }

    private final Context mContext;
    private final ChooseListener mListener;

    public UpdateHelper(Context context, ChooseListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void checkUpdateInfo() {
        // The time string is read once, so the hash and the "time" field carry the same value.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        RetrofitHelper.getImgAPI().getReslut(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AppUpdateReslut>() {
                    @Override
                    public void accept(AppUpdateReslut result) throws Exception {
                        int current = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
                        // status is checked first, so getData() is only reached on success; e.g.
                        // installed 12 and server 12 gives 0, server 13 shows the dialog.
                        if (result.getStatus() != 1 || result.getData().getVersioncode() <= current) {
                            mListener.ChooseCallBack(0);
                            return;
                        }
                        // final so the button listener below can capture it.
                        final String url = result.getData().getUrl();
                        // AlertDialog needs a context that can show windows, so mContext should be
                        // an Activity.
                        new AlertDialog.Builder(mContext)
                                .setTitle("发现新版本 " + result.getData().getVersionname())
                                .setMessage(result.getData().getContent())
                                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Hands the URL to whatever app handles ACTION_VIEW;
                                        // choice 1 is reported once that start has been requested.
                                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                        mListener.ChooseCallBack(1);
                                    }
                                })
                                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Closing the dialog with the back key calls neither
                                        // button, so no choice is reported.
                                        mListener.ChooseCallBack(2);
                                    }
                                })
                                .show();
                    }
                }, new Consumer<Throwable>() {
                    // A failed request is dropped here and the listener gets no call.
                    @Override
                    public void accept(Throwable e) throws Exception {
                    }
                });
    }
}
