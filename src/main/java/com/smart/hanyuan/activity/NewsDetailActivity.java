/*
 * Shows one news article by id, with its comment list, related articles, like and favourite
 * toggles, sharing and optional reading aloud of the text. initViews reads the intent extras and
 * builds the comment RecyclerView, whose headers are the article header view and a related-news
 * list, then calls loadData. loadData fetches the article and, for a signed-in user, the like and
 * favourite state into mDigg. When the header reports that its content has loaded, loadCommentData
 * fetches the first comments and the related list, and finishLoadData may scroll to the comments.
 * Later pages of comments arrive through onLoadMoreRequested, and the text-to-speech synthesizer
 * follows the activity's resume, stop and destroy callbacks.
 */
package com.smart.hanyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_2.Digginfo;
import com.smart.core.cmsdata.model.v1_2.Digginfo.Digg;
import com.smart.core.cmsdata.model.v1_2.NewsDetailInfo;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.HtmlUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.tts.Auth;
import com.smart.core.tts.IOfflineResourceConst;
import com.smart.core.tts.InitConfig;
import com.smart.core.tts.MySyntherizer;
import com.smart.core.tts.NonBlockSyntherizer;
import com.smart.core.tts.OfflineResource;
import com.smart.core.tts.UiMessageListener;
import com.smart.core.widget.CommentDialog;
import com.smart.core.widget.NewsDetailHeaderView;
import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.hanyuan.R;
import com.smart.hanyuan.adapter.section.CommentAdapter;
import com.smart.hanyuan.adapter.section.NewsLinerAdapter;
import com.smart.hanyuan.app.MyApplication;
import com.smart.hanyuan.fragment.ReplyDialogFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the comment adapter's load-more listener, so scrolling to the end of the comments calls
 * onLoadMoreRequested.
 */
public class NewsDetailActivity extends RxBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.back)
    View iv_back;
    @BindView(R.id.rv_comment)
    PowerfulRecyclerView mRvComment;
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    private CommentAdapter mCommentAdapter;
    private NewsDetailHeaderView mHeaderView;
    private List<CommentList.Comment> mCommentList = new ArrayList<>();
    protected StateView stateView;
    /**
     * Expected size of one page of further comments. A page shorter than this tells the adapter
     * that no more comments exist.
     */
    private static final int PAGE_SIZE = 5;
    /**
     * Article id from the "send_int" extra, or -1 when that extra is absent. It is sent as "id" in
     * every request made here.
     */
    private int newsid=-1;
    /**
     * Inflated header holding the related-news list. It stays GONE until the related request
     * succeeds.
     */
    private View relatelistView = null;
    private RecyclerView news_relatesrecycle;
    private NewsLinerAdapter mAdapter = null;
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    /**
     * Set from the "send_boolean" extra. When true, finishLoadData scrolls past the headers each
     * time the first page of comments loads.
     */
    private boolean GotoComment=false;
    @BindView(R.id.news_digg)
    ImageView news_digg;
    @BindView(R.id.news_fav)
    ImageView news_fav;
    /**
     * Like (digg) and favourite (fav) flags for the current user, each either 1 or 0. It is filled
     * by the user-info request in loadData, or created as 0/0 on the first tap when that request
     * has not filled it.
     */
    private Digg mDigg;

    /**
     * Sends a like or unlike request for this article, then flips mDigg.digg and the icon's
     * selected state only after the server reports status 1. Callers must ensure a signed-in user
     * and a non-null mDigg, as onViewClicked does.
     */
    private void StartZan(){
        String HtmlTime = DateUtil.getTempDate();
        HashMap<String, Object> paramss = new HashMap<>();
        paramss.put("apitoken", StringUtil.md5(HtmlTime + MyApplication.getInstance().getApitoken()));
        paramss.put("time", HtmlTime);
        paramss.put("id", newsid);
        paramss.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Requests the opposite of the current state. digg 1 sends type 0 to remove the like, and
        // digg 0 sends type 1 to add it.
        paramss.put("type", mDigg.getDigg()==1?0:1);
        RetrofitHelper.getLminfolistAPI()
                .diggnews(paramss)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(@NonNull Object o) throws Exception {
                                   // A null response changes nothing. Any other status shows the
                                   // server's message and leaves the local state as it was.
                                   if(o != null){
                                       BaseInfo info=(BaseInfo)o;
                                       // Only here, after the server confirms, are the local flag
                                       // and the icon changed, so a failed request never shows a
                                       // false state.
                                       if(info.getStatus()==1){
                                           if(mDigg.getDigg()==1){
                                               ToastHelper.showToastShort("已取消");
                                               mDigg.setDigg(0);
                                               news_digg.setSelected(false);
                                           }else{
                                               ToastHelper.showToastShort("点赞成功");
                                               mDigg.setDigg(1);
                                               news_digg.setSelected(true);
                                           }
                                       }else{
                                           ToastHelper.showToastShort(info.getMessage());
                                       }
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(@NonNull Throwable throwable) throws Exception {
                                   ToastHelper.showToastShort("网络错误，请稍后重试");
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {
                               }
                           });
    }
    /**
     * Favourite counterpart of StartZan. It uses the favoritenews endpoint and mDigg.fav, and it
     * has the same precondition, request signing and confirm-then-flip handling.
     */
    private void StartCollect(){
        String HtmlTime = DateUtil.getTempDate();
        HashMap<String, Object> paramss = new HashMap<>();
        paramss.put("apitoken", StringUtil.md5(HtmlTime + MyApplication.getInstance().getApitoken()));
        paramss.put("time", HtmlTime);
        paramss.put("id", newsid);
        paramss.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // fav 1 sends type 0 to remove the favourite, and fav 0 sends type 1 to add it.
        paramss.put("type", mDigg.getFav()==1?0:1);
        RetrofitHelper.getLminfolistAPI()
                .favoritenews(paramss)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(@NonNull Object o) throws Exception {
                                   if(o != null){
                                       BaseInfo info=(BaseInfo)o;
                                       if(info.getStatus()==1){
                                           if(mDigg.getFav()==1){
                                               ToastHelper.showToastShort("已取消");
                                               mDigg.setFav(0);
                                               news_fav.setSelected(false);
                                           }else{
                                               ToastHelper.showToastShort("收藏成功");
                                               mDigg.setFav(1);
                                               news_fav.setSelected(true);
                                           }
                                       }else{
                                           ToastHelper.showToastShort(info.getMessage());
                                       }
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(@NonNull Throwable throwable) throws Exception {
                                   ToastHelper.showToastShort("网络错误，请稍后重试");
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {
                               }
                           });
    }

    /**
     * Posts a comment on this article. Without a signed-in user it shows a toast and opens
     * UserLoginActivity, and the text typed in the dialog is not sent.
     */
    private void SendComment(String contents){
        if(MyApplication.getInstance().getCurrentUser()==null){
            ToastHelper.showToastShort("登陆后才能评论");
            Intent intent=new Intent();
            intent.setClass(NewsDetailActivity.this,UserLoginActivity.class);
            startActivity(intent);
        }else{
            String HtmlTime = DateUtil.getTempDate();
            HashMap<String, Object> paramss = new HashMap<>();
            paramss.put("apitoken", StringUtil.md5(HtmlTime + MyApplication.getInstance().getApitoken()));
            paramss.put("time", HtmlTime);
            paramss.put("id", newsid+"");
            paramss.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            paramss.put("from", "2");
            paramss.put("content", contents);
            RetrofitHelper.getLminfolistAPI()
                    .commentnews(paramss)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(@NonNull Object o) throws Exception {
                                       if(o != null){
                                           BaseInfo info=(BaseInfo)o;
                                           if(info.getStatus()==1){
                                               // The comment list is not reloaded after a
                                               // successful post. The toast tells the user that the
                                               // comment awaits review.
                                               ToastHelper.showToastShort("评论成功，请等待审核");
                                           }else{
                                               ToastHelper.showToastShort(info.getMessage()+"");
                                           }
                                       }
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(@NonNull Throwable throwable) throws Exception {
                                       ToastHelper.showToastShort("评论失败，请稍后重试");
                                   }
                               }, new Action() {
                                   @Override
                                   public void run() throws Exception {
                                   }
                               });
        }
    }

    /**
     * Replaces the first page of comments and loads the related-news list. It runs from the
     * header's onLoadFinished, so comments load only after the article body has rendered.
     */
    private void loadCommentData() {
        String HtmlTime= DateUtil.getTempDate();
        Map<String,Object>paramss = new HashMap<>();
        paramss.put("apitoken", StringUtil.md5(HtmlTime+ MyApplication.getInstance().getApitoken()));
        paramss.put("time",HtmlTime);
        paramss.put("id",newsid);
        if(MyApplication.getInstance().getCurrentUser()!=null){
            paramss.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        // The same parameter map signs both the comment request and the related-list request, so
        // both include sid when a user is signed in.
        RetrofitHelper.getLminfolistAPI()
                .getnewscomment(paramss)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(@NonNull Object o) throws Exception {
                                   if(o != null){
                                       CommentList info=(CommentList)o;
                                       // A successful response replaces the whole list rather than
                                       // appending, so calling this again never duplicates
                                       // comments.
                                       if(info.getStatus()==1&&info.getData()!=null){
                                           mCommentList.clear();
                                           mCommentList.addAll(info.getData());
                                       }else{
                                           // A non-success status empties the list, and the
                                           // adapter then shows its empty view below the headers.
                                           mCommentList.clear();
                                       }
                                   }
                                   // This runs for every delivered response, even a null one, so
                                   // the optional scroll in finishLoadData still happens. On a
                                   // network error only the toast appears.
                                   mCommentAdapter.notifyDataSetChanged();
                                   finishLoadData();

                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(@NonNull Throwable throwable) throws Exception {
                                   ToastHelper.showToastShort("评论加载失败，请稍后重试");
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {
                               }
                           });
        // Related articles are marked read by NewsUtil.isRead before display. A failure is ignored
        // and the related header stays hidden.
        RetrofitHelper.getLminfolistAPI()
                .getrelatelist(paramss)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(@NonNull Object o) throws Exception {
                                   if (o != null) {
                                       NewsInfoList info = (NewsInfoList) o;
                                       if (info.getStatus() == 1 && info.getData() != null) {
                                           newsList.clear();
                                           newsList.addAll(NewsUtil.isRead(info.getData()));
                                           mAdapter.notifyDataSetChanged();
                                           // The header is shown only after its list has data, so
                                           // an article with no related items shows no empty
                                           // block.
                                           relatelistView.setVisibility(View.VISIBLE);
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {

                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
    }

    /**
     * The first onResume is skipped because nothing has been paused yet. Each later resume
     * continues speech that onStop paused.
     */
    @Override
    public void onResume() {
        // isfirst is cleared on the first call, so every later resume reaches synthesizer.resume.
        if (isfirst) {
            isfirst = false;
        } else {
            if (synthesizer != null) {
                synthesizer.resume();
            }
        }
        super.onResume();
    }

    /**
     * True until the first onResume has run.
     */
    private boolean isfirst = true;

    /**
     * Pauses speech whenever the activity leaves the screen. The matching resume happens in
     * onResume.
     */
    @Override
    protected void onStop() {

        if (synthesizer != null) {
            synthesizer.pause();
        }
        super.onStop();
    }


    /**
     * Receives messages from UiMessageListener and from the synthesizer. It stays null when
     * initTTS returns early.
     */
    protected Handler handler;

    /**
     * Reads the article text aloud. It runs at most once per activity, from loadData, when
     * AutoSpeak is set.
     */
    private void Speak(StringBuilder result) {


        HtmlUtil.htmlDecode(result.toString());
        // The decoded article text is spoken in pieces of at most 120 characters. Nothing is spoken
        // without a synthesizer, which exists only when initTTS ran and passed the Auth check.
        List<Pair<String, String>> texts = CutString(HtmlUtil.htmlDecode(result.toString()), 120);
        if (synthesizer == null) return;
        // Each pair holds a text chunk and its index as a string, so the chunks are queued in
        // order.
        int result1 = synthesizer.batchSpeak(texts);
        checkResult(result1, "batchSpeak");
    }

    // Splits the text into chunks of at most len characters, each tagged with its index
    private List<Pair<String, String>> CutString(String str, int len) {
        List<Pair<String, String>> result = new ArrayList<>();
        // An empty string has length 0, which is less than len, so it yields one pair holding the
        // empty string with index "0".
        int leng = str.length();
        if (leng < len) {
            result.add(new Pair<String, String>(str, "0"));
        } else {
            // An exact multiple, for example 240 characters with len 120, gives 2 full chunks:
            // [0,120) and [120,240).
            if (leng % len == 0) {
                int cuts = leng / len;
                for (int i = 0; i < cuts; i++) {
                    result.add(new Pair<String, String>(str.substring(i * len, (i + 1) * len), String.valueOf(i)));
                }
            } else {
                try {
                    // Otherwise the last chunk is shorter. For 250 characters, 250/120+1 = 3
                    // chunks: [0,120), [120,240) and [240,250).
                    int cuts = leng / len + 1;
                    for (int i = 0; i < cuts; i++) {
                        if (i != cuts - 1) {
                            result.add(new Pair<String, String>(str.substring(i * len, (i + 1) * len), String.valueOf(i)));
                        } else {
                            result.add(new Pair<String, String>(str.substring(i * len, leng), String.valueOf(i)));
                        }
                    }
                } catch (Exception e) {
                    // If splitting throws, a single placeholder text is queued in place of the
                    // article.
                    result.add(new Pair<String, String>("文字识别失败", "0"));
                }
            }
        }
        return result;
    }

    /**
     * appId, appKey, secretKey and serialNumber are copied from Auth in initTTS and passed to
     * InitConfig.
     */
    protected String appId;

    protected String appKey;

    protected String secretKey;

    /**
     * Synthesis mode handed to every InitConfig built here.
     */
    protected TtsMode ttsMode = IOfflineResourceConst.DEFAULT_OFFLINE_TTS_MODE;
    /**
     * Voice name handed to OfflineResource to pick the offline model files.
     */
    protected String voiceType = "M";

    /**
     * Created only by initTTS. Every TTS call in this class checks it for null first, so without
     * it speech is skipped.
     */
    protected MySyntherizer synthesizer;

    /**
     * When non-null, getInitConfig and initTTS use the InitConfig constructor that takes a serial
     * number.
     */
    protected String serialNumber;


    private void checkResult(int result, String method) {
    }

    /**
     * Builds the same synthesis settings as initTTS: speaker 0, volume 15, speed 5, pitch 5,
     * default mix mode, plus the two offline model file paths.
     */
    private Map<String, String> getParams_2() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(SpeechSynthesizer.PARAM_SPEAKER, "0");
        params.put(SpeechSynthesizer.PARAM_VOLUME, "15");
        params.put(SpeechSynthesizer.PARAM_SPEED, "5");
        params.put(SpeechSynthesizer.PARAM_PITCH, "5");

        params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);

        // Text and speech model paths come from the offline resource chosen by voiceType.
        OfflineResource offlineResource = createOfflineResource(voiceType);
        params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
        params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE,
                offlineResource.getModelFilename());
        return params;
    }

    /**
     * This returns null if the resource cannot be opened; initTTS then synthesizes online only.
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
     * Builds the synthesizer configuration from the Auth credentials and the fixed voice settings,
     * with the listener receiving synthesis events.
     */
    private InitConfig getInitConfig( SpeechSynthesizerListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(SpeechSynthesizer.PARAM_SPEAKER, "0");
        params.put(SpeechSynthesizer.PARAM_VOLUME, "15");
        params.put(SpeechSynthesizer.PARAM_SPEED, "5");
        params.put(SpeechSynthesizer.PARAM_PITCH, "5");

        params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);

        OfflineResource offlineResource = createOfflineResource(voiceType);
        params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
        params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE,
                offlineResource.getModelFilename());
        InitConfig initConfig;
        // The serial-number constructor is used only when Auth supplied a serial number.
        if (serialNumber == null) {
            initConfig = new InitConfig(appId, appKey, secretKey, ttsMode, params, listener);
        } else {
            initConfig = new InitConfig(appId, appKey, secretKey, serialNumber, ttsMode, params, listener);
        }
        return initConfig;
    }

    /**
     * Sets up the synthesizer. It is called from initViews only when the intent asked for
     * automatic reading.
     */
    private void initTTS () {
        try {
            // A failed authorisation check returns before any field is set, so synthesizer stays
            // null and all later speech calls are skipped.
            Auth.getInstance(this);
        } catch (Auth.AuthCheckException e) {
            return;
        }

        // The Handler is bound to the main thread's looper because initTTS runs from initViews.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

            }

        };
        // Auth.getInstance is called again for each credential, and after the check above it
        // returns without throwing.
        appId = Auth.getInstance(this).getAppId();
        appKey = Auth.getInstance(this).getAppKey();
        secretKey = Auth.getInstance(this).getSecretKey();
        serialNumber = Auth.getInstance(this).getSn();

        // Synthesis events reach the handler created above.
        SpeechSynthesizerListener listener = new UiMessageListener(handler);
        Map<String, String> params = new HashMap<String, String>();
        params.put(SpeechSynthesizer.PARAM_SPEAKER, "0");
        params.put(SpeechSynthesizer.PARAM_VOLUME, "15");
        params.put(SpeechSynthesizer.PARAM_SPEED, "5");
        params.put(SpeechSynthesizer.PARAM_PITCH, "5");

        params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);

        OfflineResource offlineResource = createOfflineResource(voiceType);
        // Without the offline resource, synthesis is online only.
        if (offlineResource != null) {
            params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
            params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE,
                    offlineResource.getModelFilename());
        }
        InitConfig initConfig;
        // The same serial-number choice as in getInitConfig, but this map holds model paths only
        // when the offline resource opened.
        if (serialNumber == null) {
            initConfig = new InitConfig(appId, appKey, secretKey, ttsMode, params, listener);
        } else {
            initConfig = new InitConfig(appId, appKey, secretKey, serialNumber, ttsMode, params, listener);
        }
        // The synthesizer is created with the config and the handler, and Speak uses it once the
        // article arrives.
        synthesizer = new NonBlockSyntherizer(this, initConfig, handler);
    }

    /**
     * Handles the bottom bar: write a comment, jump to the comments, favourite, like and share.
     */
    @OnClick({R.id.tv_comment, R.id.fl_comment_icon, R.id.news_fav, R.id.news_digg, R.id.news_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_comment:
                // Commenting needs the article detail loaded with cancomment equal to 1. Otherwise
                // a closed-comments toast appears and no dialog opens.
                if(mHeaderView == null || mHeaderView.mdetail==null || mHeaderView.mdetail.getCancomment()!= 1){
                    ToastHelper.showToastShort("文章已关闭评论");
                    return;
                }
                // The dialog returns the typed text to SendComment, which checks sign-in itself.
                new CommentDialog("优质评论将会被优先展示",new CommentDialog.SendListener() {
                    @Override
                    public void sendComment(String str) {
                        SendComment(str);
                    }
                }).show(getSupportFragmentManager(), "comment");
                break;
            case R.id.fl_comment_icon:
                // The jump works only with a LinearLayoutManager, because it needs the first and
                // last visible positions.
                RecyclerView.LayoutManager layoutManager = mRvComment.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int first = linearLayoutManager.findFirstVisibleItemPosition();
                    int last = linearLayoutManager.findLastVisibleItemPosition();
                    // This toggles the view. If only the headers (all at position 0) are on screen
                    // it jumps to the first comment at position 1, otherwise back to the top.
                    if (first == 0 && last == 0) {
                        mRvComment.scrollToPosition(1);
                    } else {
                        mRvComment.scrollToPosition(0);
                    }
                }
                break;
            case R.id.news_fav:
                // Needs a signed-in user, and then the loaded article detail. A tap before the
                // detail loads does nothing.
                if(MyApplication.getInstance().getCurrentUser()==null){
                    ToastHelper.showToastShort("登陆后才能收藏");
                    Intent intent=new Intent();
                    intent.setClass(NewsDetailActivity.this,UserLoginActivity.class);
                    startActivity(intent);
                }else{
                    if(mHeaderView == null || mHeaderView.mdetail==null)
                        return;
                    // When the user-info request has not filled mDigg, the state is taken as not
                    // favourited and not liked, so the first tap sends type 1.
                    if(mDigg==null){
                        mDigg=new Digg();
                        mDigg.setDigg(0);
                        mDigg.setFav(0);
                    }
                    // StartCollect's precondition of a non-null mDigg is met on this path.
                    StartCollect();
                }
                break;
            case R.id.news_digg:
                if(MyApplication.getInstance().getCurrentUser()==null){
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent=new Intent();
                    intent.setClass(NewsDetailActivity.this,UserLoginActivity.class);
                    startActivity(intent);
                }else{
                    if(mHeaderView == null || mHeaderView.mdetail==null)
                        return;
                    if(mDigg==null){
                        mDigg=new Digg();
                        mDigg.setDigg(0);
                        mDigg.setFav(0);
                    }
                    StartZan();
                }
                break;
            case R.id.news_share:
                // Sharing needs the loaded detail, because the title, description and id all come
                // from it.
                if(mHeaderView == null || mHeaderView.mdetail==null)
                    return;
                // The image and its cached bitmap are shared only when the article has a non-empty
                // image URL and the header's image task has produced a bitmap.
                if (mHeaderView.mdetail.getImg()!=null && mHeaderView.mdetail.getImg().length()>0 && mHeaderView.ImageCacheAsyncTask.getBmp()!=null) {
                    // The link is the share base from preferences, checked against a default base
                    // address by StringUtil.checkUrl, followed by a news path with the article id.
                    mHeaderView.myshare.showShareDialog(
                            mHeaderView.mdetail.getTitle(),
                            StringUtil.checkUrl("http://www.newsportal.example",PreferencesHelper.getInstance().getShare() )+ "/Show/news?infoid=" + mHeaderView.mdetail.getId(),
                            mHeaderView.mdetail.getImg(),
                            mHeaderView.mdetail.getDes(),
                            mHeaderView.ImageCacheAsyncTask.getBmp(),
                            mHeaderView.mdetail.getId());
                } else {
                    // Without a usable image, the dialog gets an empty image URL and a null
                    // bitmap.
                    mHeaderView.myshare.showShareDialog(
                            mHeaderView.mdetail.getTitle(),
                            StringUtil.checkUrl("http://www.newsportal.example",PreferencesHelper.getInstance().getShare() )+ "/Show/news?infoid=" + mHeaderView.mdetail.getId(),
                            "",
                            mHeaderView.mdetail.getDes(),
                            null,
                            mHeaderView.mdetail.getId());
                }
                break;
            default:
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_detail;
    }


    @Override
    public void initToolBar() {

    }

    /**
     * Set from the "send_int_string" extra and cleared after the first Speak, so a retried
     * loadData never reads the text again.
     */
    private boolean AutoSpeak=false;
    /**
     * Reads the extras, starts TTS if asked, and requests the article before building the views.
     * The Rx callbacks are delivered on the main thread after this method returns, so stateView
     * and mHeaderView are ready when they run.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {

        // getInt falls back to -1 when the bundle lacks "send_int".
        newsid = getIntent().getExtras().getInt("send_int",-1);
        GotoComment=getIntent().getBooleanExtra("send_boolean",false);
        AutoSpeak=getIntent().getBooleanExtra("send_int_string",false);
        if(AutoSpeak)
            initTTS();
        // The request starts before the views below exist, because its callbacks only run once
        // this method has finished.
        loadData();

        // StateView covers mFlContent with a loading layout until loadData hides it, or shows a
        // retry layout on error.
        stateView = StateView.inject(mFlContent);
        stateView.setLoadingResource(R.layout.page_loading);
        stateView.setRetryResource(R.layout.page_net_error);

        mCommentAdapter = CommentItemListener.newAdapter(this, mCommentList);
        mRvComment.setAdapter(mCommentAdapter);

        mHeaderView = new NewsDetailHeaderView(this);
        // Both header views share adapter position 0, so the first comment sits at position 1,
        // which finishLoadData scrolls to.
        mCommentAdapter.addHeaderView(mHeaderView);
        // The related-news block is inflated with mRvComment as parent but not attached, so the
        // adapter can add it as a header.
        relatelistView = LayoutInflater.from(this).inflate(
                R.layout.layout_relatelistview, mRvComment, false);
        news_relatesrecycle = (RecyclerView) relatelistView.findViewById(R.id.news_relatesrecycle);
        news_relatesrecycle.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        news_relatesrecycle.setLayoutManager(linearLayoutManager);
        mAdapter = new NewsLinerAdapter(news_relatesrecycle,newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // A related article is recorded as read only once. The view shows it as read only
                // when DBHelper.addNews returns true.
                if (!newsList.get(position).isReaded()) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(holder, newsList.get(position).getHead());
                    }
                }
                // The article opens whether or not it was already read.
                NewsUtil.showNewsContent(NewsDetailActivity.this, newsList.get(position));
            }
        });
        news_relatesrecycle.setAdapter(mAdapter);
        // The block stays hidden until the related request in loadCommentData succeeds.
        relatelistView.setVisibility(View.GONE);
        mCommentAdapter.addHeaderView(relatelistView);


        // Load-more reports to this activity through onLoadMoreRequested, with mRvComment as the
        // list it watches.
        mCommentAdapter.setEnableLoadMore(true);
        mCommentAdapter.setOnLoadMoreListener(this, mRvComment);
        // The empty comments layout is shown together with the headers, so the article stays
        // visible when there are no comments.
        mCommentAdapter.setEmptyView(R.layout.pager_no_comment);
        mCommentAdapter.setHeaderAndEmpty(true);
        mCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The click position is used directly as an index into mCommentList, and that
                // comment's reply dialog opens.
                ReplyDialogFragment.newInstance(mCommentList.get(position))
                        .show(getSupportFragmentManager(), "ReplyDialogFragment");
            }
        });

        // Retry reruns the whole loadData, including the user-info request when signed in.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadData();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsDetailActivity.this.finish();
            }
        });
    }

    /**
     * Releases the synthesizer when one was created.
     */
    @Override
    protected void onDestroy() {
        if (synthesizer != null) {
            synthesizer.release();
        }

        super.onDestroy();
    }
    /**
     * Loads the next page of comments, using the id of the last loaded comment as the "plid"
     * cursor. Nothing is requested while the list is empty.
     */
    @Override
    public void onLoadMoreRequested() {
        if(mCommentList.size()>0){
            String HtmlTime= DateUtil.getTempDate();
            Map<String, Object> paramss = new HashMap<>();
            paramss.put("apitoken", StringUtil.md5(HtmlTime+ MyApplication.getInstance().getApitoken()));
            paramss.put("time",HtmlTime);
            paramss.put("id",newsid);
            // For example, with comments up to id 57 loaded, plid 57 asks the server for the
            // comments after it.
            paramss.put("plid",mCommentList.get(mCommentList.size()-1).getId());
            if(MyApplication.getInstance().getCurrentUser()!=null)
                paramss.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.getLminfolistAPI()
                    .getnewscommentmore(paramss)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(@NonNull Object o) throws Exception {
                                       if(o != null){
                                           CommentList info=(CommentList)o;
                                           if(info.getStatus()==1&&info.getData()!=null){
                                               // A page of fewer than PAGE_SIZE items, for example
                                               // 3, ends paging with loadMoreEnd. A full page of 5
                                               // calls loadMoreComplete so scrolling can ask again.
                                               if (info.getData().size() < PAGE_SIZE) {
                                                   mCommentAdapter.loadMoreEnd();
                                               } else {
                                                   mCommentAdapter.loadMoreComplete();
                                               }
                                               // New comments are appended after the existing ones,
                                               // and the last one becomes the next cursor.
                                               mCommentList.addAll(info.getData());
                                               mCommentAdapter.notifyDataSetChanged();
                                           }else{
                                               // A non-success status ends paging for this list.
                                               mCommentAdapter.loadMoreEnd();
                                           }
                                       }
                                       finishLoadMoreData();
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(@NonNull Throwable throwable) throws Exception {
                                       // On a network error, loadMoreComplete resets the load-more
                                       // footer so a later scroll can retry.
                                       mCommentAdapter.loadMoreComplete();
                                   }
                               }, new Action() {
                                   @Override
                                   public void run() throws Exception {
                                   }
                               });
        }
    }
    /**
     * Requests the article detail and, for a signed-in user, the like and favourite state. Both
     * requests run at once and are signed with the same time value.
     */
    @Override
    public void loadData() {
        String HtmlTime= DateUtil.getTempDate();
        HashMap<String, Object> paramss = new HashMap<>();
        // Every request is signed with an MD5 of the current time string followed by the app's API
        // token, and that time is sent as "time".
        paramss.put("apitoken", StringUtil.md5(HtmlTime+ MyApplication.getInstance().getApitoken()));
        paramss.put("time",HtmlTime);
        paramss.put("id",newsid);

        RetrofitHelper.getActionAPI().getnewsdetail(paramss)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {

                               @Override
                               public void accept(@NonNull Object o) throws Exception {
                                   if(o!=null){
                                       NewsDetailInfo info=(NewsDetailInfo)o;
                                       if (info != null && info.getData() != null) {
                                           // Hiding the state view reveals the content only once
                                           // detail data has arrived. A response without data
                                           // leaves the loading layout visible.
                                           stateView.setVisibility(View.GONE);
                                           // Speech starts only if initTTS created a synthesizer,
                                           // because Speak checks for null.
                                           if(info.getData().getContent()!=null && AutoSpeak==true){
                                               Speak(info.getData().getContent());
                                               AutoSpeak=false;
                                           }
                                               // The header renders the detail. Its onLoadFinished
                                               // callback starts loadCommentData, which ties the
                                               // comments to the article having loaded.
                                               mHeaderView.setDetail(info.getData(), new NewsDetailHeaderView.LoadWebListener() {
                                                   @Override
                                                   public void onLoadFinished() {
                                                       loadCommentData();
                                                   }

                                                   @Override
                                                   public void onCareClick() {

                                                   }


                                                   @Override
                                                   public void onIconClick() {
                                                       // Opens the publisher's list screen using the
                                                       // publisher id and name from the loaded detail.
                                                       NewsUtil.GoTypeinforActivity(NewsDetailActivity.this, mHeaderView.mdetail.getPublishid(),"PublishinfoFragment", mHeaderView.mdetail.getPublishname(),0);
                                                   }
                                               });
                                           // The count badge appears only for a non-zero comment
                                           // count, for example "12", and is hidden at 0.
                                           if (info.getData().getComment() != 0) {
                                               mTvCommentCount.setText(info.getData().getComment() + "");
                                               mTvCommentCount.setVisibility(View.VISIBLE);
                                           } else {
                                               mTvCommentCount.setVisibility(View.GONE);
                                           }

                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // Any network error shows the retry layout, whose click calls
                                // loadData again.
                                stateView.showRetry();
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
        // The user-info request needs sid, so it is skipped entirely for guests, who keep mDigg
        // null and both icons unselected.
        if(MyApplication.getInstance().getCurrentUser()!=null){
        HashMap<String, Object> paramsforget = new HashMap<>();
        paramsforget.put("apitoken", StringUtil.md5(HtmlTime+ MyApplication.getInstance().getApitoken()));
        paramsforget.put("time",HtmlTime);
        paramsforget.put("id",newsid);
        paramsforget.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getActionAPI().getnewsuserinfo(paramsforget)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {

                               @Override
                               public void accept(@NonNull Object o) throws Exception {
                                   if(o!=null){
                                       Digginfo info=(Digginfo)o;
                                       if (info != null && info.getData() != null) {
                                            // The server's flags replace mDigg, and the like and
                                            // favourite icons are selected only when their flag is
                                            // 1.
                                            mDigg=info.getData();
                                           if(info.getData().getDigg()==1)
                                               news_digg.setSelected(true);
                                           else
                                               news_digg.setSelected(false);
                                           if(info.getData().getFav()==1)
                                               news_fav.setSelected(true);
                                           else
                                               news_fav.setSelected(false);
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {

                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
        }
    }
    /**
     * Called after the first page of comments is applied. It scrolls only when GotoComment was set
     * by the intent.
     */
    @Override
    public void finishLoadData() {
        // When opened with "send_boolean" set, the list scrolls to position 1, the first comment
        // after the headers.
        if(GotoComment==true){
            // Snap the scrolled-to item to the top of the list
            LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(this) {
                @Override
                protected final int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };
            // Position 1 is the first comment, right after the header position 0.
            linearSmoothScroller.setTargetPosition(1);
            mRvComment.getLayoutManager().startSmoothScroll(linearSmoothScroller);
        }
    }

    /**
     * Called after each load-more response and does nothing here.
     */
    @Override
    public void finishLoadMoreData() {

    }

}
