/*
 * Runs a voice-assistant screen. On opening it fetches a keyword table from the server, sets up
 * speech synthesis, and starts the recognizer. Recognizer callbacks arrive in onEvent. A final
 * result is echoed into text_host and passed to CheckText. CheckText either reports the matched
 * entry and opens an FM, TV or news screen through a list request, or speaks a fixed "didn't
 * understand" reply. The pause button restarts recognition. It is disabled while the reply plays
 * and re-enabled by TtsListener. The synthesizer and the asr manager are shared fields that the
 * screen-opening callbacks and onDestroy release.
 */
package com.smart.core.bdspeech;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.VckeywordList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.PermissionChecker;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.tts.Auth;
import com.smart.core.tts.IOfflineResourceConst;
import com.smart.core.tts.InitConfig;
import com.smart.core.tts.MySyntherizer;
import com.smart.core.tts.NonBlockSyntherizer;
import com.smart.core.tts.OfflineResource;
import com.smart.core.tts.UiMessageListener;
import com.smart.hanyuan.R;
import com.smart.hanyuan.activity.LiveActivity;
import com.smart.hanyuan.activity.RadioPlayActivity;
import com.smart.hanyuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registers itself as the recognizer's EventListener in initRecog, so every recognizer event for
 * this screen is handled by onEvent below.
 */
public class RecogActivity extends RxBaseActivity implements EventListener {

    /**
     * Describe：结果回显的View
     */
    @BindView(R.id.recog_close)
    ImageView recog_close;
    @BindView(R.id.recog_bottom)
    View recog_bottom;
    @BindView(R.id.recog_on)
    ImageView recog_on;
    @BindView(R.id.recog_pause)
    ImageView recog_pause;
    @BindView(R.id.text_host)
    TextView text_host;
    @BindView(R.id.sv_show)
    ScrollView sv_show;
    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;

    /**
     * Describe：识别关键字列表
     */
    private List<VckeywordList.Vckeyword> vckeywordslist = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_recog;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Integer division runs before the multiply, so the height is rounded down in steps of 11.
        // For example, a width of 1080 gives 1080 / 75 = 14, and 14 * 11 = 154 rather than 158.4.
        int height = (DisplayUtil.getScreenWidth(this)) / 75 * 11;
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        recog_bottom.setLayoutParams(layoutParams);
        // Plays the animated GIF in recog_on, which stays visible while the recognizer is
        // listening.
        GlideApp.with(RecogActivity.this).asGif().load(R.drawable.recog_bottom).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(recog_on);
        recog_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a new recognition session and swaps the idle pause icon for the listening
                // animation; onEvent swaps them back on asr.finish.
                start();
                recog_pause.setVisibility(View.GONE);
                recog_on.setVisibility(View.VISIBLE);
            }
        });
        recog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        /**
         * Describe：加载关键字的列表
         */
        loadData();
        /**
         * Describe：初始化语音合成
         */
        initTTS();
        /**
         * Describe：初始化语音识别
         */
        initRecog();
        /**
         * Describe：检查录音权限
         */
        initPermission();
    }

    /**
     * Builds the signed request used throughout this class and stores the returned keyword entries
     * for CheckText. Until this succeeds the list is empty, so every utterance falls through to
     * the spoken reply.
     */
    @Override
    public void loadData() {
        String stringTemp = DateUtil.getTempDate();
        Map obj = new HashMap();
        // The token is the MD5 of the timestamp string concatenated with the app token, and the
        // same timestamp is sent as time.
        obj.put("apitoken", StringUtil.md5(stringTemp + MyApplication.getInstance().getApitoken()));
        obj.put("time", stringTemp);
        RetrofitHelper.getTtsService().getvckeywordlist(obj)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object response) throws Exception {
                        if (response != null) {
                            VckeywordList vckeywordList = ((VckeywordList) response);
                            // The stored list changes only when status is 1 and data is present;
                            // any other response leaves the previous keywords in place.
                            if (vckeywordList.getStatus() == 1 && vckeywordList.getData() != null) {
                                // Clearing first makes a reload replace the entries instead of
                                // appending duplicates.
                                vckeywordslist.clear();
                                vckeywordslist.addAll(vckeywordList.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("加载失败，请检查网络");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Describe：检查是否含有关键字，不含关键字则直接语音回答
     */
    private void CheckText(String text) {
        // n holds the index of the matched keyword entry, and -1 means no match. Matching is
        // substring containment. For example, with entry 0 keywords ["广播"] and entry 1 keywords
        // ["电视"], the text "打开电视" fails at i = 0 and matches at i = 1, j = 0, so n = 1.
        int n = -1;
        if (text != null & vckeywordslist.size() > 0) {
            for (int i = 0; i < vckeywordslist.size() && n == -1; i++) {
                for (int j = 0; j < vckeywordslist.get(i).getKeywords().size(); j++) {
                    if (text.contains(vckeywordslist.get(i).getKeywords().get(j))) {
                        // The first entry with any matching keyword wins: the outer loop stops
                        // once n is set.
                        n = i;
                        break;
                    }
                }
            }
        }
        // On a match the entry's id is reported first, then the code picks the target screen. An
        // unrecognized code does nothing further, so the activity stays open and no reply is
        // spoken.
        if (n != -1) {
            SendOpenfunction(vckeywordslist.get(n).getId());
            switch (vckeywordslist.get(n).getCode()) {
                case "FM":
                    GoToFm(vckeywordslist.get(n).getExtvalue());
                    break;
                case "TV":
                    GoToTv(vckeywordslist.get(n).getExtvalue());
                    break;
                case "NEWS":
                    GoToNews(vckeywordslist.get(n).getExtvalue());
                    break;
                default:
                    break;
            }
        } else {
            // No keyword matched, or the list is still empty. Speak the fallback reply and keep
            // the newest text in view.
            speak();
            scroll2Bottom(sv_show, ll_layout);
        }
    }

    /**
     * Describe：跳转到收音机播放页面
     */
    private void GoToFm(int id) {
        // Requests the audio live list and opens RadioPlayActivity with the whole list plus the
        // index of the requested id. On success, on an error status and on a failed request alike,
        // it releases the synthesizer and closes this screen.
        String stringTemp = DateUtil.getTempDate();
        Map vodMap = new HashMap();
        vodMap.put("apitoken", StringUtil.md5(stringTemp + MyApplication.getInstance().getApitoken()));
        vodMap.put("time", stringTemp);
        vodMap.put("type", "audio");
        RetrofitHelper.getLiveAPI().getList(vodMap)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object response) throws Exception {
                        LiveList liveList = ((LiveList) response);
                        if (liveList != null && liveList.getStatus() == 1) {
                            List<LiveList.Liveinfor> list = new ArrayList<>();
                            list.addAll(liveList.getData());
                            // Stays 0 when no entry has the id, so the first station plays. If
                            // several entries share the id, the last one wins because the loop
                            // does not break.
                            int n = 0;
                            for (int i = 0; i < list.size(); i++) {
                                if (id == list.get(i).getId()) {
                                    n = i;
                                }
                            }
                            Intent it = new Intent(RecogActivity.this, RadioPlayActivity.class);
                            it.putExtra("index", n);
                            it.putExtra("bean", (Serializable) list);
                            startActivity(it);
                        } else {
                            ToastHelper.showToastShort(liveList.getMessage());
                        }
                        if (synthesizer != null) {
                            synthesizer.release();
                        }
                        // Closes the assistant after handing off, so returning from the player
                        // does not land back on this screen.
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("暂无广播");
                        if (synthesizer != null) {
                            synthesizer.release();
                        }
                        finish();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Describe：跳转到直播页面
     */
    private void GoToTv(int id) {
        // Same request as GoToFm but with type video, handing the list and a start index to
        // LiveActivity under the keys send_object and send_int.
        String stringTemp = DateUtil.getTempDate();
        Map vodMap = new HashMap();
        vodMap.put("apitoken", StringUtil.md5(stringTemp + MyApplication.getInstance().getApitoken()));
        vodMap.put("time", stringTemp);
        vodMap.put("type", "video");
        RetrofitHelper.getLiveAPI().getList(vodMap)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object response) throws Exception {
                        LiveList liveList = ((LiveList) response);
                        if (liveList != null && liveList.getStatus() == 1) {
                            Intent it = new Intent();
                            it.setClass(RecogActivity.this, LiveActivity.class);
                            // An id of 0 skips the search and starts at the first channel.
                            // Otherwise the last entry with a matching id is chosen, defaulting to
                            // 0.
                            if (id == 0) {
                                it.putExtra("send_int", 0);
                            } else {
                                int n = 0;
                                for (int i = 0; i < liveList.getData().size(); i++) {
                                    if (liveList.getData().get(i).getId() == id) {
                                        n = i;
                                    }
                                }
                                it.putExtra("send_int", n);
                            }
                            it.putExtra("send_object", (Serializable) liveList.getData());
                            startActivity(it);
                        } else {
                            ToastHelper.showToastShort(liveList.getMessage());
                        }
                        if (synthesizer != null) {
                            synthesizer.release();
                        }
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("暂无直播");
                        if (synthesizer != null) {
                            synthesizer.release();
                        }
                        finish();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Describe：跳转到新闻详情页
     */
    private void GoToNews(int id) {
        // Loads the news items of column id (lmid) without banners and opens the first item whose
        // mtype is 0, falling back to the first item.
        String stringTemp = DateUtil.getTempDate();
        Map inforListmap = new HashMap();
        inforListmap.put("apitoken", StringUtil.md5(stringTemp + MyApplication.getInstance().getApitoken()));
        inforListmap.put("time", stringTemp);
        inforListmap.put("lmid", id);
        inforListmap.put("hasbanner", 0);
        RetrofitHelper.getLminfolistAPI().getcolinfoList(inforListmap)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object response) throws Exception {
                        if (response != null) {
                            LmInforList lmInforList = ((LmInforList) response);
                            if (lmInforList.getStatus() == 1) {
                                List<NewsInfoList.NewsInfo> newsInfolist = new ArrayList<>();
                                if (lmInforList.getData() != null && lmInforList.getData().getItems() != null) {
                                    newsInfolist.addAll(lmInforList.getData().getItems());
                                    int n = 0;
                                    for (int i = 0; i < newsInfolist.size(); i++) {
                                        // Only the first item with mtype 0 is taken, so the loop
                                        // breaks. For example, mtypes [1, 0, 0] give n = 1.
                                        if (newsInfolist.get(i).getMtype() == 0) {
                                            n = i;
                                            break;
                                        }
                                    }
                                    NewsUtil.GoNewInforActivity(RecogActivity.this, newsInfolist.get(n).getId());
                                }
                            } else {
                                ToastHelper.showToastShort(lmInforList.getMessage() + "");
                            }
                            if (synthesizer != null) {
                                synthesizer.release();
                            }
                            // Release and finish happen only when a response object arrived; the
                            // error path below does the same on failure.
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("暂无新闻");
                        if (synthesizer != null) {
                            synthesizer.release();
                        }
                        finish();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Describe：发送打开功能的信息给服务器
     */
    private void SendOpenfunction(int id) {
        // Reports which keyword entry was triggered. Both the result and any failure are ignored,
        // so this never blocks or alters navigation.
        String stringTemp = DateUtil.getTempDate();
        Map obj = new HashMap();
        obj.put("apitoken", StringUtil.md5(stringTemp + MyApplication.getInstance().getApitoken()));
        obj.put("time", stringTemp);
        obj.put("id", id);
        obj.put("device", "android");
        // The session id is added only when a user is logged in; anonymous reports omit sid.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            obj.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getTtsService().openfunction(obj)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Describe：检查权限
     */
    private void initPermission() {
        // The runtime check applies only from Android M upward; earlier versions are treated as
        // granted. Because it runs after initRecog, recognition has already started when a denial
        // closes the screen.
        PermissionChecker permission = new PermissionChecker(this);
        boolean isPermissionOk = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!permission.checkPermission()) {
                isPermissionOk = false;
            }
        }
        if (!isPermissionOk) {
            ToastHelper.showToastShort("部分权限被禁止");
            finish();
        }
    }

    /**
     * Describe：语音合成
     */
    protected String appId, appKey, secretKey, serialNumber;
    protected Handler handler;

    /**
     * Selects the mix of offline and online synthesis passed into InitConfig.
     */
    protected TtsMode ttsMode = IOfflineResourceConst.DEFAULT_OFFLINE_TTS_MODE;
    /**
     * Voice key handed to OfflineResource to choose the offline model files.
     */
    protected String voiceType = "M";
    /**
     * Stays null if authorisation fails. Every use checks for null, and onDestroy releases it.
     */
    protected MySyntherizer synthesizer;

    private void initTTS() {
        // If authorisation fails, synthesizer stays null: speak() then only shows the reply, and the
        // release calls elsewhere check for null.
        try {
            Auth.getInstance(RecogActivity.this);
        } catch (Auth.AuthCheckException e) {
            return;
        }
        // Receives messages from TtsListener but only defers to the base class.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

            }

        };
        appId = Auth.getInstance(RecogActivity.this).getAppId();
        appKey = Auth.getInstance(RecogActivity.this).getAppKey();
        secretKey = Auth.getInstance(RecogActivity.this).getSecretKey();
        serialNumber = Auth.getInstance(RecogActivity.this).getSn();
        UiMessageListener listener = new TtsListener(handler);
        Map<String, String> params = getParams_2();
        InitConfig initConfig;
        // Without a serial number, the InitConfig constructor that omits it is used.
        if (serialNumber == null) {
            initConfig = new InitConfig(appId, this.appKey, secretKey, ttsMode, params, listener);
        } else {
            initConfig = new InitConfig(appId, this.appKey, secretKey, serialNumber, ttsMode, params, listener);
        }
        // NonBlockSyntherizer takes the config and handler, and speak() calls go through it.
        synthesizer = new NonBlockSyntherizer(this, initConfig, handler);
    }

    /**
     * Synthesis parameters, all as strings: speaker, volume, speed and pitch, plus the default mix
     * mode and, when available, the offline model file paths.
     */
    private Map<String, String> getParams_2() {
        Map<String, String> params = new HashMap<String, String>();

        // 发音人
        params.put(SpeechSynthesizer.PARAM_SPEAKER, "0");
        // 音量
        params.put(SpeechSynthesizer.PARAM_VOLUME, "15");
        // 语速
        params.put(SpeechSynthesizer.PARAM_SPEED, "5");
        // 语调
        params.put(SpeechSynthesizer.PARAM_PITCH, "5");

        params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);

        // 离线资源文件
        OfflineResource offlineResource = createOfflineResource(voiceType);
        // 离线引擎使用的模型文件路径；离线资源不可用时只用在线合成
        if (offlineResource != null) {
            params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE,
                    offlineResource.getTextFilename());
            params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE,
                    offlineResource.getModelFilename());
        }
        return params;
    }

    /**
     * Returns null when the resource files cannot be opened; getParams_2 then leaves out the model
     * paths.
     */
    private OfflineResource createOfflineResource(String voiceType) {
        OfflineResource offlineResource = null;
        try {
            offlineResource = new OfflineResource(this, voiceType);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return offlineResource;
    }

    /**
     * Disables the pause button while speaking so recognition cannot restart over the reply;
     * TtsListener.onSpeechFinish or onError enables it again. Without a synthesizer the reply is
     * only shown.
     */
    private void speak() {// 合成并播放
        // The reply is always appended to the transcript, whether or not it can be spoken.
        String content = "我好像没有听懂，请再说一遍!";
        text_host.append("\n" + content);
        if (synthesizer == null) return;
        recog_pause.setEnabled(false);
        // While this plays, the pause button stays disabled until TtsListener receives finish or
        // error.
        int result = synthesizer.speak(content);
        checkResult(result, "speak");
    }

    private void checkResult(int result, String method) {

    }

    /**
     * Builds the same InitConfig as initTTS, but with a caller-supplied listener.
     */
    private InitConfig getInitConfig(SpeechSynthesizerListener listener) {
        Map<String, String> params = getParams_2();
        if (serialNumber == null) {
            return new InitConfig(appId, this.appKey, secretKey, ttsMode, params, listener);
        } else {
            return new InitConfig(appId, this.appKey, secretKey, serialNumber, ttsMode, params, listener);
        }
    }

    /**
     * Passes synthesis callbacks to UiMessageListener with the shared handler, and re-enables the
     * pause button once playback ends.
     */
    private class TtsListener extends UiMessageListener {
        public TtsListener(Handler handler) {
            super(handler);
        }

        @Override
        public void onSpeechStart(String utteranceId) {
            super.onSpeechStart(utteranceId);
        }

        @Override
        public void onSpeechFinish(String utteranceId) {
            super.onSpeechFinish(utteranceId);
            recog_pause.setEnabled(true);// 播放完毕后恢复按钮
        }

        @Override
        public void onError(String utteranceId, SpeechError error) {
            super.onError(utteranceId, error);
            // Errors re-enable the button too, so a failed reply cannot leave the user unable to
            // restart listening.
            recog_pause.setEnabled(true);
        }
    }

    /**
     * Describe：语音识别
     */
    private EventManager asr;

    /**
     * Creates the recognizer, registers this activity for its events and begins listening
     * immediately; asr must exist before start(), onPause or onDestroy use it.
     */
    private void initRecog() {
        // 创建ASR识别核心
        asr = EventManagerFactory.create(this, "asr");
        // 注册EventListener监听器
        asr.registerListener(this);
        start();
    }

    private void unloadOfflineEngine() {
        // Sends the command that unloads the offline keyword grammar loaded by loadOfflineEngine.
        asr.send("asr.kws.unload", null, null, 0, 0);
    }

    /**
     * 加载离线语法
     */
    private void loadOfflineEngine() {
        // Loads the bundled grammar asset for offline recognition; LinkedHashMap keeps the keys in
        // insertion order in the JSON.
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("decoder", 2);
        params.put("grammar",
                "assets://" + "baidu_speech_grammar.bsg");
        asr.send("asr.kws.load", new JSONObject(params).toString(), null, 0, 0);
    }

    /**
     * 开始识别
     */
    private void start() {
        // Starts a session with volume callbacks turned off; parameters are sent to the recognizer
        // as a JSON string.
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("accept-audio-volume", false);

        asr.send("asr.start", new JSONObject(params).toString(), null, 0, 0);
    }

    /**
     * 停止录音
     */
    private void stop() {
        // Sends the stop command; unlike asr.cancel in onPause, this is not a cancel.
        asr.send("asr.stop", null, null, 0, 0);
    }

    // 语音识别 事件回调
    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        // Only three events change state. asr.ready shows the listening animation, asr.partial
        // carrying a final result is processed, and asr.finish restores the pause icon. All other
        // events are ignored.
        switch (name) {
            case "asr.ready":
                recog_on.setVisibility(View.VISIBLE);
                // 引擎准备就绪，可以开始说话
                break;
            case "asr.begin":
                // 检测到用户的已经开始说话
                break;
            case "asr.end":
                // 检测到用户的已经停止说话
                break;
            case "asr.partial":
                // 识别结果
                RecogResult recogResult = RecogResult.parseJson(params);
                // The first candidate, results[0], is treated as the recognized sentence.
                String[] results = recogResult.getResultsRecognition();
                if (recogResult.isFinalResult()) { // 最终结果
                    // Echoes the utterance indented and in quotes, at 0.8 times the text size, so
                    // it stands apart from the spoken replies appended by speak().
                    String text1 = "\n    " + "“" + results[0] + "”";
                    SpannableString spannableString = new SpannableString(text1);
                    spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text_host.append(spannableString);
                    scroll2Bottom(sv_show, ll_layout);
                    CheckText(results[0]);
                } else if (recogResult.isPartialResult()) { // 临时结果
                } else if (recogResult.isNluResult()) {

                }
                break;
            case "asr.finish":
                RecogResult recogFreshResult = RecogResult.parseJson(params);
                // A session ending in error gets the same fallback reply as an unmatched
                // utterance.
                if (recogFreshResult.hasError()) {
                    speak();
                    scroll2Bottom(sv_show, ll_layout);
                }
                // Every finished session returns to the idle pause icon, so the user must tap it
                // to listen again.
                recog_on.setVisibility(View.GONE);
                recog_pause.setVisibility(View.VISIBLE);
                break;
            case "asr.long-speech.finish":
                // 长语音
                break;
            case "asr.exit":
                // the sdk stop
                break;
            case "asr.volume":
                break;
            case "asr.audio":
                break;
            case "asr.loaded":
                break;
            case "asr.unloaded":
                break;
            default:
                break;
        }
    }

    /**
     * 滚动到底部
     *
     * @param scrollView scrollview控件
     * @param view       显示内容的布局
     */
    public static void scroll2Bottom(final ScrollView scrollView, final View view) {
        // Posts the scroll to the current thread's looper instead of scrolling immediately.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (scrollView == null || view == null) {
                    return;
                }
                // 内层高度超过外层
                int offset = view.getMeasuredHeight() - scrollView.getMeasuredHeight();
                if (offset < 0) {
                    offset = 0;
                }
                scrollView.scrollTo(0, offset);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels any running session whenever the screen leaves the foreground; a new one starts
        // only through the pause button.
        asr.send("asr.cancel", "{}", null, 0, 0); // 取消本次识别
    }

    @Override
    protected void onDestroy() {
        // Releases the synthesizer if it exists, then cancels recognition and unregisters the
        // listener so no events reach the destroyed activity.
        if (synthesizer != null) {
            synthesizer.release();
        }
        super.onDestroy();
        asr.send("asr.cancel", "{}", null, 0, 0);
        asr.unregisterListener(this); //  与registerListener成对出现

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }
}
