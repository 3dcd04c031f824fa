/*
 * Retrofit GET endpoints for the live list and a program list; each sends its map entries as query
 * parameters and parses the reply into its model.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.ProgramInfoList;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface LiveServive {
    @GET("live/getlist")
    Observable<LiveList> getList(@QueryMap Map<String, Object> options);

    @GET("live/getprogramlist")
    Observable<ProgramInfoList> getProgramList(@QueryMap Map<String, Object> options);
}
