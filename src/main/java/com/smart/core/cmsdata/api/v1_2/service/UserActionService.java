package com.smart.core.cmsdata.api.v1_2.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_2.CareClasslist;
import com.smart.core.cmsdata.model.v1_2.Digginfo;
import com.smart.core.cmsdata.model.v1_2.FansInfoList;
import com.smart.core.cmsdata.model.v1_2.MsgCount;
import com.smart.core.cmsdata.model.v1_2.MsgList;
import com.smart.core.cmsdata.model.v1_2.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_2.PublishUser;
import com.smart.core.cmsdata.model.v1_2.Publisher;
import com.smart.core.cmsdata.model.v1_2.PublisherList;
import com.smart.core.cmsdata.model.v1_2.UserCareList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit interface for user-facing CMS calls. Each method returns a cold Observable, so nothing
 * is sent until it is subscribed, and every new subscription sends the request again. GET methods
 * put every map entry into the query string. POST methods are form-encoded, and their map entries
 * become body fields. Retrofit rejects a null key or a null value in either kind of map when it
 * builds the request. The paths are relative, so they are resolved against the base URL the
 * Retrofit instance was built with. Several related calls sit under different prefixes (ipublish,
 * epublish, upublish). For example, getzoneinfolist uses epublish but getzoneinfomore uses
 * upublish, so keep each path exactly as it is when editing. The "more" variants return the same
 * model type as their first-page call, so callers can append the results to one list. Map
 * values are converted with toString.
 */
public interface UserActionService {

    /**
     * get_inforlist
     * head/get_inforlist
     */
    @GET("head/get_inforlist")
    Observable<NewsInfoList> get_inforlist(@QueryMap Map<String, Object> map);

    /**
     * get_inforlistmore
     * head/get_inforlistmore
     */
    @GET("head/get_inforlistmore")
    Observable<NewsInfoList> get_inforlistmore(@QueryMap Map<String, Object> map);

    /**
     * iPublish关注
     * ipublish/follow
     */
    @FormUrlEncoded
    @POST("ipublish/follow")
    Observable<BaseInfo> follow(@FieldMap Map<String, Object> map);

    /**
     * ePublish关注
     * epublish/follow
     */
    @FormUrlEncoded
    @POST("epublish/follow")
    Observable<BaseInfo> efollow(@FieldMap Map<String, String> map);

    /**
     * 获取e关注的粉丝
     * epublish/getfanslist
     */
    @GET("epublish/getfanslist")
    Observable<FansInfoList> getefanslist(@QueryMap Map<String, Object> map);

    /**
     * getefansmore 加载更多
     * epublish/getfansmore
     */
    @GET("epublish/getfansmore")
    Observable<FansInfoList> getefansmore(@QueryMap Map<String, Object> map);

    /**
     * 获取e粉丝的关注
     * epublish/getfollows
     */
    @GET("epublish/getfollows")
    Observable<FansInfoList> getfollows(@QueryMap Map<String, Object> map);

    /**
     * getfollowsmore 加载更多
     * epublish/getfollowsmore
     */
    @GET("epublish/getfollowsmore")
    Observable<FansInfoList> getfollowsmore(@QueryMap Map<String, Object> map);

    /**
     * getemyfollows
     * epublish/getmyfollows
     */
    @GET("epublish/getmyfollows")
    Observable<UserCareList> getemyfollows(@QueryMap HashMap<String, Object> map);

    /**
     * getfanslist
     * ipublish/getfanslist
     */
    @GET("ipublish/getfanslist")
    Observable<FansInfoList> getfanslist(@QueryMap Map<String, Object> map);

    /**
     * getfansmore
     * ipublish/getfansmore
     */
    @GET("ipublish/getfansmore")
    Observable<FansInfoList> getfansmore(@QueryMap Map<String, Object> map);

    /**
     * getzoneinfolist
     * epublish/getzoneinfolist
     */
    @GET("epublish/getzoneinfolist")
    Observable<CircleItem> getzoneinfolist(@QueryMap Map<String, Object> map);

    /**
     * getzoneinfomore
     * upublish/getzoneinfomore
     */
    @GET("upublish/getzoneinfomore")
    Observable<CircleItem> getzoneinfomore(@QueryMap Map<String, Object> map);

    /**
     * getuserinfo
     * upublish/getuserinfo
     */
    @GET("upublish/getuserinfo")
    Observable<PublishUser> getuserinfo(@QueryMap HashMap<String, Object> map);

    /**
     * getmyuserinfo
     * upublish/getmyuserinfo
     */
    @GET("upublish/getmyuserinfo")
    Observable<PublishUser> getmyuserinfo(@QueryMap HashMap<String, Object> map);

    /**
     * getpublishinfo
     * ipublish/getpublishinfo
     */
    @GET("ipublish/getpublishinfo")
    Observable<Publisher> getpublishinfo(@QueryMap Map<String, Object> map);

    /**
     * getlminfolist 获取关注用户账号的文章列表
     * ipublish/getlminfolist
     */
    @GET("ipublish/getlminfolist")
    Observable<NewsInfoList> getlminfolist(@QueryMap HashMap<String, Object> map);

    /**
     * getlminfomore 获取关注用户账号更多
     * ipublish/getlminfomore
     */
    @GET("ipublish/getlminfomore")
    Observable<NewsInfoList> getlminfomore(@QueryMap HashMap<String, Object> map);


    /**
     * getnewsdetail
     * news/getnewsdetail
     */
    @GET("news/getnewsdetail")
    Observable<NewsDetailInfo> getnewsdetail(@QueryMap HashMap<String, Object> map);

    /**
     * getclasslist 分类
     * ipublish/getclasslist
     */
    @GET("ipublish/getclasslist")
    Observable<CareClasslist> getclasslist(@QueryMap Map<String, Object> map);


    /**
     * getmyfollows 我的关注（我关注的）
     * ipublish/getmyfollows
     */
    @GET("ipublish/getmyfollows")
    Observable<PublisherList> getmyfollows(@QueryMap Map<String, Object> map);

    /**
     * getnewsuserinfo
     * 获取文章点赞踩信息
     * news_user/getnewsuserinfo
     */
    @GET("news_user/getnewsuserinfo")
    Observable<Digginfo> getnewsuserinfo(@QueryMap HashMap<String, Object> map);

    /**
     * 最新消息获取
     * get
     * message/getmsgcount
     */
    @GET("message/getmsgcount")
    Observable<MsgCount> getmsgcount(@QueryMap Map<String, Object> map);

    /**
     * 我的消息
     * get
     * message/getmymessage
     */
    @GET("message/getmymessage")
    Observable<MsgList> getmymessage(@QueryMap HashMap<String, Object> map);

    /**
     * getmymessagemore 我的消息更多
     * message/getmymessagemore
     */
    @GET("message/getmymessagemore")
    Observable<MsgList> getmymessagemore(@QueryMap HashMap<String, Object> map);


    /**
     * 已读接口
     * post
     * message/read
     */
    @FormUrlEncoded
    @POST("message/read")
    Observable<BaseInfo> read(@FieldMap Map<String, String> map);

    /**
     * 发送消息
     * post
     * message/send
     */
    @FormUrlEncoded
    @POST("message/send")
    Observable<BaseInfo> send(@FieldMap Map<String, String> map);


}
