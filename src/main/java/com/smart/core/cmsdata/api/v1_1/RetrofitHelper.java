/*
 * Builds the app's Retrofit API objects. One OkHttpClient is created when the class loads and
 * shared by every service from CreateApi, so they share its timeouts, retry setting and
 * interceptors: a body logger, a User-Agent override, a cache header rewrite driven by network
 * state, and Stetho inspection. Each public getter pairs a service interface with a base URL, most
 * often CMS_BASE_URL, and returns a Retrofit proxy whose calls yield RxJava 2 Observables with
 * Gson-parsed bodies. Cancel stops the calls on that shared client.
 */
package com.smart.core.cmsdata.api.v1_1;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.smart.core.cmsdata.api.v1_1.service.ApitokenService;
import com.smart.core.cmsdata.api.v1_1.service.CircleServive;
import com.smart.core.cmsdata.api.v1_1.service.CommmonService;
import com.smart.core.cmsdata.api.v1_1.service.CreditAPI;
import com.smart.core.cmsdata.api.v1_1.service.IndexService;
import com.smart.core.cmsdata.api.v1_1.service.LiveServive;
import com.smart.core.cmsdata.api.v1_1.service.LminfolistService;
import com.smart.core.cmsdata.api.v1_1.service.MMPService;
import com.smart.core.cmsdata.api.v1_1.service.MemberInfoService;
import com.smart.core.cmsdata.api.v1_1.service.MyHelpService;
import com.smart.core.cmsdata.api.v1_1.service.SignServive;
import com.smart.core.cmsdata.api.v1_1.service.StartImgService;
import com.smart.core.cmsdata.api.v1_1.service.TtsService;
import com.smart.core.cmsdata.api.v1_1.service.UploadService;
import com.smart.core.cmsdata.api.v1_1.service.UserService;
import com.smart.core.cmsdata.api.v1_1.service.WeiBoUserService;
import com.smart.core.cmsdata.api.v1_1.service.WeiXinService;
import com.smart.core.cmsdata.api.v1_1.service.WeiXinUserService;
import com.smart.core.cmsdata.api.v1_1.service.XWMServive;
import com.smart.core.cmsdata.api.v1_2.service.UserActionService;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.hanyuan.app.MyApplication;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {
    /**
     * Set once by InitOkHttpClient; its connection pool and interceptors are common to every
     * service from CreateApi.
     */
    private static OkHttpClient mOkHttpClient;

    static {
        // Runs when the class is initialized, before any static method, so mOkHttpClient is
        // non-null by the time Cancel or CreateApi reads it.
        InitOkHttpClient();
    }

    public static void Cancel() {
        // Cancels queued and running calls on the shared client across every service built with
        // CreateApi, not just one screen's requests.
        mOkHttpClient.dispatcher().cancelAll(); // 取消所有的请求
    }

    /**
     * Builds a new Retrofit on each call, so every getter returns a fresh proxy and only the
     * client underneath is reused. HostUrl must end in "/" when it has a path, or Retrofit throws
     * IllegalArgumentException; for example CMS_BASE_URL plus "index/getindexnavlist" gives
     * .../v1_2/index/getindexnavlist.
     */
    private static <T> T CreateApi(Class<T> z, String HostUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HostUrl)
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(z);
    }
    /**
     * Like CreateApi but with no client set, so Retrofit makes its own OkHttpClient with library
     * defaults: none of the interceptors, timeouts or the fixed User-Agent apply, and Cancel does
     * not reach its calls.
     */
    private static <T> T CreateDefaultApi(Class<T> z, String HostUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HostUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(z);
    }

    public static ApitokenService GetTokenAPI(){
        return CreateApi(ApitokenService.class, BaseUrls.CMS_BASE_URL);
    }
    //地区id获取栏目列表
    public static IndexService getIndexAPI() {
        return CreateApi(IndexService.class, BaseUrls.CMS_BASE_URL);
    }

    public static StartImgService getImgAPI() {
        return CreateApi(StartImgService.class,  BaseUrls.CMS_BASE_URL);
    }

    public static UserService LoginAPI(){
        return CreateApi(UserService.class, BaseUrls.CMS_BASE_URL);
    }

    public static SignServive getSignAPI(){
        return CreateApi(SignServive.class, BaseUrls.CMS_BASE_URL);
    }
    public static SignServive getSignAPI(String HostUrl){
        // HostUrl is used as given, under the same trailing-slash rule as CreateApi.
        return CreateApi(SignServive.class, HostUrl);
    }
    public static UploadService getUploadAPI(){
        // The host is recomputed on each call by StringUtil.checkUrl from the built-in upload
        // address and the value PreferencesHelper holds, so a newly stored value applies to the
        // next service built.
        return CreateApi(UploadService.class, StringUtil.checkUrl(BaseUrls.CMS_UPLOAD_URL,PreferencesHelper.getInstance().getUpload()));
    }
    public static MMPService MMPUploadAPI(String Url){
        return CreateApi(MMPService.class, Url);
    }


    public static TtsService getTtsService() {
        return CreateApi(TtsService.class, BaseUrls.CMS_BASE_URL);
    }
    public static WeiXinService getWeiXinTokenAPI() {
        // Outside hosts still use the shared client, so these requests also carry the fixed
        // User-Agent and rewritten cache headers.
        return CreateApi(WeiXinService.class, "https://api.weixin.qq.com/sns/oauth2/");
    }
    public static WeiXinUserService getWeiXinUserAPI() {
        return CreateApi(WeiXinUserService.class, "https://api.weixin.qq.com/sns/");
    }
    public static WeiBoUserService getWeiBoUserAPI() {
        return CreateApi(WeiBoUserService.class, "https://api.weibo.com/2/");
    }



    public static LminfolistService getLminfolistAPI() {
        return CreateApi(LminfolistService.class, BaseUrls.CMS_BASE_URL);
    }


    public static UserActionService getActionAPI() {
        return CreateApi(UserActionService.class, BaseUrls.CMS_BASE_URL);
    }

    //更改账号信息
    public static MemberInfoService UpdateuserAPI(){
        return CreateApi(MemberInfoService.class, BaseUrls.CMS_BASE_URL);
    }

    public static CommmonService getCommonAPI() {
        return CreateApi(CommmonService.class, BaseUrls.CMS_BASE_URL);
    }
    //积分
    public static CreditAPI getCreditAPI() {
        return CreateApi(CreditAPI.class, BaseUrls.CMS_BASE_URL);
    }
    //圈子模块
    public static CircleServive getCircleAPI() {
        return CreateApi(CircleServive.class, BaseUrls.CMS_BASE_URL);
    }

    public static MyHelpService getMyHelpAPI() {
        return CreateApi(MyHelpService.class, BaseUrls.CMS_BASE_URL);
    }

    //直播
    public static LiveServive getLiveAPI() {
        return CreateApi(LiveServive.class, BaseUrls.CMS_BASE_URL);
    }


    //学网名接口
    public static XWMServive getXWMAPI() {
        return CreateApi(XWMServive.class, BaseUrls.XWM_BASE_URL);
    }


    private static void InitOkHttpClient() {
        // log has an empty body, so every message this interceptor produces at the BODY level is
        // dropped.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
            }
        });
        // set your desired log level
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Checked on both sides of the class lock so only one client is built; the static
        // initializer is the only caller in this class.
        if (mOkHttpClient == null) {
            synchronized (RetrofitHelper.class) {
                if (mOkHttpClient == null) {
                    // Application interceptors run in the order added, logging before
                    // UserAgentInterceptor, so the logger sees the request before its User-Agent
                    // is replaced; network interceptors run CacheInterceptor then Stetho, so
                    // Stetho sees the rewritten cache headers. Connecting may take 20 seconds,
                    // reads and writes 10 each.
                    mOkHttpClient = new OkHttpClient.Builder()
                            .addInterceptor(logging)
                            .addNetworkInterceptor(new CacheInterceptor())  //添加网络请求拦截器
                            .addNetworkInterceptor(new StethoInterceptor())  //Stetho 网络调试
                            .retryOnConnectionFailure(true)
                            .connectTimeout(20, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .addInterceptor(new UserAgentInterceptor())
                            .build();
                }
            }
        }
    }

    private static class CacheInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // 有网络情况下获取服务器数据并设置缓存，反之取出缓存
            Request cacheControlRequest = CommonUtil.isNetworkAvailable(MyApplication.getInstance())
                    ? request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build()
                    : request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
            Response response = chain.proceed(cacheControlRequest);
            // Network state is read again here, so if it changes while the call runs, the response
            // headers follow the later state rather than the one used for the request.
            return CommonUtil.isNetworkAvailable(MyApplication.getInstance())
                    ? response.newBuilder().removeHeader("Pragma").header("Cache-Control", "public, max-age=" + 1 * 60 * 60).build()
                    : response.newBuilder().removeHeader("Pragma").header("Cache-Control", "public, only-if-cached, max-stale=" + 24 * 60 * 60).build();
        }

    }

    /**
     * Removes any existing User-Agent before adding the fixed one, so exactly one is sent; since
     * the header is then present, OkHttp does not add its default.
     */
    private static class UserAgentInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(chain.request().newBuilder()
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", BaseUrls.COMMON_UA_STR)
                    .build());
        }
    }
}
