/*
 * Declares the endpoints for news and life-service content: column and sub-column lists, details,
 * related items, keyword search, comments and replies, and the user actions of liking, reading,
 * favoriting and sharing, for both kinds of item. Each returns an RxJava Observable of the
 * Gson-mapped model; GET methods send the options map as query parameters, and the three POST
 * methods, marked FormUrlEncoded, send it as form fields. Several listings come as a first page
 * and a "more" pair, such as getnewscomment and getnewscommentmore, both typed CommentList.
 * getLminfolistAPI builds it on CMS_BASE_URL.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.Digginfo;
import com.smart.core.cmsdata.model.v1_1.KeywordList;
import com.smart.core.cmsdata.model.v1_1.LifeData;
import com.smart.core.cmsdata.model.v1_1.LifeDetail;
import com.smart.core.cmsdata.model.v1_1.LifeItems;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
import com.smart.core.cmsdata.model.v1_1.SubjectInfo;
import com.smart.core.cmsdata.model.v1_1.Viewnews;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit turns each map entry into key=value using the value's string form; a null key or value
 * in a QueryMap or FieldMap makes it throw IllegalArgumentException when the request is built, so
 * absent parameters must be left out, not set to null. replycomment and commentside take
 * string-only maps while commentnews takes Object values. Likes, reads, favorites and shares are
 * GET requests, so the CacheInterceptor in RetrofitHelper rewrites their cache headers too.
 */
public interface LminfolistService {

    //获取评论列表
    @GET("news_user/getnewscomment")
    Observable<CommentList> getnewscomment(@QueryMap Map<String, Object> options);
    //获取评论列表更多
    @GET("news_user/getnewscommentmore")
    Observable<CommentList> getnewscommentmore(@QueryMap Map<String, Object> options);
    //获取栏目信息列表
    @GET("news/getlminfolist")
    Observable<LmInforList> getcolinfoList(@QueryMap Map<String, Object> options);
    //获取子栏目列表
    @GET("news/getsublmlist")
    Observable<LmInforList> getsublmlist(@QueryMap HashMap<String, Object> options);
    //获取新闻信息列表更多
    @GET("news/getlminfomore")
    Observable<NewsInfoList> getNewsMoreList(@QueryMap HashMap<String, Object> options);
    //获取新闻内容详情
    @GET("news/getnewsdetail")
    Observable<NewsDetailInfo> getnewsdetail(@QueryMap HashMap<String, Object> options);
    //获取相关内容
    @GET("news/getrelatelist")
    Observable<NewsInfoList> getrelatelist(@QueryMap Map<String, Object> options);
    //根据关键字搜索内容
    @GET("news/searchinfolist")
    Observable<NewsInfoList> searchinfolist(@QueryMap Map<String, Object> options);
    //根据关键字搜索内容更多
    @GET("news/searchinfomore")
    Observable<NewsInfoList> searchinfomore(@QueryMap Map<String, Object> options);
    //获取热门关键字列表
    @GET("news/gethotsearchlist")
    Observable<KeywordList> gethotsearchlist(@QueryMap Map<String, Object> options);



    //评论文章
    @FormUrlEncoded
    @POST("news_user/commentnews")
    Observable<BaseInfo> commentnews(@FieldMap Map<String, Object> options);
    //评论文章回复
    @FormUrlEncoded
    @POST("reply/replycomment")
    Observable<BaseInfo> replycomment(@FieldMap Map<String, String> options);
    //用户对评论赞
    @GET("comment/diggcomment")
    Observable<BaseInfo> diggcomment(@QueryMap Map<String, Object> options);
    //用户对评论回复赞
    @GET("reply/diggcommentreply")
    Observable<BaseInfo> diggcommentreply(@QueryMap HashMap<String, Object> options);
    //用户信息赞文章
    @GET("news_user/diggnews")
    Observable<BaseInfo> diggnews(@QueryMap HashMap<String, Object> options);
    //用户信息阅读记录
    @GET("news_user/viewnews")
    Observable<Viewnews> viewnews(@QueryMap HashMap<String, Object> options);
    //用户信息收藏记录
    @GET("news_user/favoritenews")
    Observable<BaseInfo> favoritenews(@QueryMap HashMap<String, Object> options);
    //用户信息分享记录
    @GET("news_user/sharenews")
    Observable<BaseInfo> sharenews(@QueryMap HashMap<String, Object> options);

    //获取文章相关数据
    @GET("news_user/getnewsuserinfo")
    Observable<Digginfo> getnewsuserinfo(@QueryMap HashMap<String, Object> options);


    //获取通栏页栏目标题
    @GET("special/getallspecialinfolist")
    Observable<SubjectInfo> getallspecialinfolist(@QueryMap HashMap<String, Object> options);
    //获取通栏页栏目更多数据
    @GET("special/getallspecialinfomore")
    Observable<NewsInfoList> getallspecialinfomore(@QueryMap HashMap<String, Object> options);
    //获取专题页内容列表
    @GET("special/getspeciallist")
    Observable<SubjectContent> getspeciallist(@QueryMap HashMap<String, Object> options);




    //本地以及栏目下的类别接口
    @GET("subsys/side/getsidelist")
    Observable<LifeData> getsidelist(@QueryMap HashMap<String, Object> options);

    //生活服务类别列表接口
    @GET("subsys/side/getinfolistbycid")
    Observable<LifeData> getinfolistbycid(@QueryMap HashMap<String, Object> options);


    //生活服务类别列表详情
    @GET("subsys/side/getinfolistmore")
    Observable<LifeItems> getinfolistmore(@QueryMap HashMap<String, Object> options);



    //选择某条生活信息 获取详情
    @GET("subsys/side/getdetail")
    Observable<LifeDetail> getdetail(@QueryMap HashMap<String, Object> options);


    //生活服务阅读记录
    @GET("subsys/side/viewside")
    Observable<BaseInfo> viewside(@QueryMap HashMap<String, Object> options);



    //生活服务相关数据
    @GET("subsys/side/getsideuserinfo")
    Observable<Digginfo> getsideuserinfo(@QueryMap HashMap<String, Object> options);

    //生活服务赞文章
    @GET("subsys/side/diggside")
    Observable<BaseInfo> diggside(@QueryMap HashMap<String, Object> options);

    //生活服务收藏记录
    @GET("subsys/side/favoriteside")
    Observable<BaseInfo> favoriteside(@QueryMap HashMap<String, Object> options);



    //生活服务评论列表
    @GET("subsys/side/getsidecomment")
    Observable<CommentList> getsidecomment(@QueryMap HashMap<String, Object> options);

    //生活服务评论更多列表
    @GET("subsys/side/getsidecommentmore")
    Observable<CommentList> getsidecommentmore(@QueryMap HashMap<String, Object> options);


    //生活服务评论文章
    @FormUrlEncoded
    @POST("subsys/side/commentside")
    Observable<BaseInfo> commentside(@FieldMap Map<String, String> options);

    //生活服务根据关键字获取列表
    @GET("subsys/side/searchinfolist")
    Observable<LifeItems> lifesearchinfolist(@QueryMap HashMap<String, Object> options);

    //生活服务根据关键字获取列表更多
    @GET("subsys/side/searchinfomore")
    Observable<LifeItems> lifesearchinfomore(@QueryMap HashMap<String, Object> options);
}
