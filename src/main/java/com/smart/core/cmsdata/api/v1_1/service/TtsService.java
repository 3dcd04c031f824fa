/*
 * Declares three GET endpoints on CMS_BASE_URL for voice features: the supported voice keyword
 * list, switching the function on or off, and reading whether it is on, each taking query
 * parameters from the options map.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.Openvc;
import com.smart.core.cmsdata.model.v1_1.VckeywordList;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface TtsService {
    //语音获取全部支持的语音关键字
    @GET("subsys/vc/getvckeywordlist")
    Observable<VckeywordList> getvckeywordlist(@QueryMap Map<String, Object> options);
    //开启或关闭语音 1开启或者2关闭
    @GET("subsys/vc/openfunction")
    Observable<BaseInfo> openfunction(@QueryMap Map<String, Object> options);
    //isopenvc	是否开启了语音	是	是否开启了语音0:未开启；1：开启了
    @GET("app/getisopenvc")
    Observable<Openvc> getisopenvc(@QueryMap Map<String, Object> options);
}
