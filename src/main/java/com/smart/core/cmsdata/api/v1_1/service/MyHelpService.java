package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.MyBaoliao;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Help requests are parsed with the same MyBaoliao model as tip-offs.
 */
public interface MyHelpService {
    // type 0: all help requests, 1: the user's own, 2: those the user follows
    @GET("myhelp/gethelplist")
    Observable<MyBaoliao> gethelplist(@QueryMap Map<String, Object> options);
}
