/*
 * Retrofit endpoints for the volunteer list, queried with a parameter map, and for a tip-off
 * upload. The upload takes a prebuilt multipart body that the caller assembles.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface CommmonService {
    @GET("common/getvolunteerlist")
    Observable<NewsInfoList> getvolunteerlist(@QueryMap Map<String, Object> options);

    // a tip-off: sid, content and picture files in one multipart form
    @POST("common/uploadbaoliao")
    Observable<BaseInfo> uploadbaoliao(@Body MultipartBody body);
}
