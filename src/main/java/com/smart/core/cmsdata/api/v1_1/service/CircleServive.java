/*
 * Retrofit endpoints for circles: liking a post, listing circle types and adding a post. Each
 * endpoint takes its parameters as one map; the GET endpoints send it as query parameters, and
 * addzone sends it as a url-encoded form body.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleTypeList;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface CircleServive {
    @GET("zone/diggzone")
    Observable<BaseInfo> diggzone(@QueryMap Map<String, Object> options);

    @GET("zone/getzoneclasslist")
    Observable<CircleTypeList> getzoneclasslist(@QueryMap Map<String, Object> options);

    // a post: sid, zoneid, content and the uploaded files' urls (imgs, comma separated, or mediaurl)
    @FormUrlEncoded
    @POST("zone/addzone")
    Observable<BaseInfo> addzone(@FieldMap Map<String, Object> options);
}
