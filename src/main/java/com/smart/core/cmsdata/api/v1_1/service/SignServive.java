package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.SignInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface SignServive {
    // today's state: issign (1 = signed today) and days in a row
    @GET("sign/getsigninfo")
    Observable<SignInfo> getsigninfo(@QueryMap Map<String, Object> options);

    /**
     * Signs in the user. The reply has the same SignInfo shape as getsigninfo.
     */
    @GET("sign/sign")
    Observable<SignInfo> sign(@QueryMap Map<String, Object> options);
}
