package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface MemberInfoService {
    /**
     * The reply for a deleted comment carries only status and message.
     */
    @GET("member/deletecomment")
    Observable<BaseInfo> deletecomment(@QueryMap Map<String, Object> options);

    // type: favorite, comment, digg or view (the user's favourites, comments, likes, history)
    @GET("member/getmylist")
    Observable<NewsInfoList> getmylist(@QueryMap Map<String, Object> options);
    // ids: news ids joined by commas, or "all"
    @GET("member/deletemylist")
    Observable<BaseInfo> deletemylist(@QueryMap Map<String, Object> options);
}
