/*
 * Retrofit endpoints for news articles: the detail, the user's like and favourite state, liking,
 * favouriting, comment pages and posting a comment. It also serves the user's service, activity
 * and request lists. Every endpoint except commentnews sends its map as query parameters.
 * commentnews posts its map as a url-encoded form, which @FieldMap requires.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_2.Digginfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The returned Observables send nothing until they are subscribed.
 */
public interface XWMServive {

    //获取文章详情
    @GET("news/getnewsdetail")
    Observable<NewsDetailInfo> getnewsdetail(@QueryMap Map<String, Object> options);
    //获取文章的赞和收藏
    @GET("news_user/getnewsuserinfo")
    Observable<Digginfo> getnewsuserinfo(@QueryMap Map<String, Object> options);
    //赞文章
    @GET("news_user/diggnews")
    Observable<BaseInfo> diggnews(@QueryMap Map<String, Object> options);
    //收藏文章
    @GET("news_user/favoritenews")
    Observable<BaseInfo> favoritenews(@QueryMap Map<String, Object> options);
    //获取评论列表
    @GET("news_user/getnewscomment")
    Observable<CommentList> getnewscomment(@QueryMap Map<String, Object> options);
    //获取评论列表更多
    @GET("news_user/getnewscommentmore")
    Observable<CommentList> getnewscommentmore(@QueryMap Map<String, Object> options);
    //评论文章
    @FormUrlEncoded
    @POST("news_user/commentnews")
    Observable<BaseInfo> commentnews(@FieldMap Map<String, Object> options);
    //我的服务、活动、请求（type：service、join、apply），id 之后的一页
    @GET("xwm/getmylist")
    Observable<NewsInfoList> getmylist(@QueryMap Map<String, Object> options);
}
