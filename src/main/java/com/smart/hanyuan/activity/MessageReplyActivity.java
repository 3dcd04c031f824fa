/*
 * Shows one received message and lets the user reply to its sender. initViews takes the message
 * from the intent's "send_object" extra and fills in the send time, read time, avatar and text. If
 * the message's status is 0, it also reports the message as read through the read API. The reply
 * button opens a ReplyDialog, whose OK handler posts the title and content through the send API;
 * only a response with status 1 clears and closes the dialog. Both requests sign themselves with
 * an MD5 of a timestamp plus the app's API token, and both carry the current user's sid.
 */
package com.smart.hanyuan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_2.MsgList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.listener.OnOkCancelListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.ReplyDialog;
import com.smart.hanyuan.R;
import com.smart.hanyuan.app.MyApplication;

import general.smart.common.utils.DateUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息回复页
 *
 */
public class MessageReplyActivity extends RxBaseActivity {

    @BindView(R.id.sendtime)
    TextView sendtime;
    @BindView(R.id.useLogo)
    ImageView useLogo;
    @BindView(R.id.sendcontent)
    TextView sendcontent;
    @BindView(R.id.readtime)
    TextView readtime;
    @BindView(R.id.usereply)
    Button usereply;
    @BindView(R.id.back)
    View back;
    @BindView(R.id.title)
    TextView titleview;
    /**
     * The message shown. It is set once in initViews and read by the click handlers and by both
     * requests.
     */
    private MsgList.MsgInfo obj;

    /**
     * The open reply dialog. The listener callbacks and the send response reach its fields through
     * this reference, so it must be assigned before any of them run.
     */
    private ReplyDialog checkDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_reply;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // The extra must be a serialized MsgList.MsgInfo stored under "send_object"; everything
        // below reads from obj.
        obj = (MsgList.MsgInfo) getIntent().getExtras().getSerializable("send_object");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleview.setText("消息");
        // Times are multiplied by 1000L. The long literal keeps the product in long arithmetic, so
        // a seconds value of 1,500,000,000 becomes 1,500,000,000,000 milliseconds without int
        // overflow.
        sendtime.setText(DateUtils.getDateTwo(obj.getTime() * 1000L));

        // A read time of 0 leaves the label empty. Any other value shows "已读 " followed by the
        // formatted time.
        readtime.setText(obj.getReadtime() == 0 ? "" : "已读 " + DateUtils.getDateTwo(obj.getReadtime() * 1000L));
        // Loads the sender's avatar with full disk caching, a default icon until it arrives, a
        // circular crop and no fade-in.
        GlideApp.with(this)
                .load(obj.getFromuserface())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.default_myicon)
                .transform(new GlideCircleTransform(this))
                .dontAnimate()
                .into(useLogo);
        sendcontent.setText("" + obj.getContent());
        usereply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new dialog is created on every tap and replaces the previous reference in
                // checkDialog.
                checkDialog = ReplyDialog.newInstance(obj.getFromuname(), new OnOkCancelListener() {
                    @Override
                    public void onCancel() {
                        checkDialog.dismiss();
                    }

                    @Override
                    public void onOk() {
                        // Only the title is required, and an empty content is still sent. An empty
                        // title shows a prompt and keeps the dialog open.
                        String title = checkDialog.reply_title.getText().toString().trim();
                        String content = checkDialog.reply_content.getText().toString().trim();
                        if (title.length() > 0) {
                            ReplyContent(title, content);
                        } else {
                            ToastHelper.showToastShort("请输入内容");
                        }
                    }
                });
                checkDialog.show(getSupportFragmentManager(), "Reply");
            }
        });

        // Only status 0 triggers the read report; any other status skips the network call.
        if (obj.getStatus() == 0)
            ReadMsg();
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

    private void ReadMsg() {
        // The same time string is hashed into apitoken and also sent as "time", so both must come
        // from this one call.
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        // apitoken is md5(time + the application's API token). For example, time "T" and token "K"
        // hash the string "TK".
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("id", obj.getId() + "");
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // compose(bindToLifecycle()) is applied first, the request runs on the io scheduler, and
        // results arrive on the main thread. The read report's result, errors and completion are
        // all ignored.
        RetrofitHelper.getActionAPI().read(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object object) throws Exception {

                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        }
                        , new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
    }

    private void ReplyContent(String title, String content) {
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("title", title);
        params.put("content", content);
        // The reply is addressed to the original sender's uid, turned into a string.
        params.put("touid", obj.getFromuid() + "");
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        RetrofitHelper.getActionAPI().send(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object object) throws Exception {
                                   // A null result does nothing; any other result is treated as a
                                   // BaseInfo.
                                   if (object != null) {
                                       BaseInfo readInfo = (BaseInfo) object;
                                       // On status 1, both inputs are emptied and the dialog
                                       // dismissed. Any other status shows the server's message
                                       // and leaves the dialog open for another try.
                                       if (readInfo.getStatus() == 1) {
                                           ToastHelper.showToastShort("回复成功");
                                           checkDialog.reply_content.setText("");
                                           checkDialog.reply_title.setText("");
                                           checkDialog.dismiss();
                                       } else {
                                           ToastHelper.showToastShort("" + readInfo.getMessage());

                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Network or parsing errors only show a toast. The dialog stays
                                // open with the user's text intact.
                                ToastHelper.showToastShort("回复失败，请稍后重试");
                            }
                        }
                        , new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
    }
}
