package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.CreditList;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The caller builds the query map; the reply is parsed as CreditList.
 */
public interface CreditAPI {
    // the user's points and how they were earned
    @GET("credit/getcreditlist")
    Observable<CreditList> getcreditlist(@QueryMap Map<String, Object> options);
}
