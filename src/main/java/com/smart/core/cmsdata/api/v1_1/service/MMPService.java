package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.MyBaoliao;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Tip-offs are parsed with the same MyBaoliao model as the help lists.
 */
public interface MMPService {
    // the user's tip-offs, a page after the tip-off lid (0: the newest)
    @GET("baoliao/getmylist")
    Observable<MyBaoliao> getmylist(@QueryMap Map<String, Object> options);
}
