/*
 * Declares the GET endpoints for start-up data: splash images, the latest app version,
 * photo-gallery details and the getotherinterface data mapped into AllUrl, each taking query
 * parameters from a map and returning an RxJava Observable; getImgAPI builds it on CMS_BASE_URL.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.AppUpdateReslut;
import com.smart.core.cmsdata.model.v1_1.ScanPic;
import com.smart.core.cmsdata.model.v1_1.StartImgList;
import com.smart.core.cmsdata.model.v1_2.AllUrl;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Only getotherinterface accepts any Map; the other three need a HashMap argument.
 */
public interface StartImgService {

    //获取启动图列表
    @GET("app/getstartimgs")
    Observable<StartImgList> getImgList(@QueryMap HashMap<String, Object> options);

    //获取最新版本信息
    @GET("app/getappversion")
    Observable<AppUpdateReslut> getReslut(@QueryMap HashMap<String, Object> options);
    //获取图集详情
    @GET("news/getphotodetail")
    Observable<ScanPic> getphotodetail(@QueryMap HashMap<String, Object> options);

    /**
     * 获取所有接口
     */
    @GET("app/getotherinterface")
    Observable<AllUrl> getotherinterface(@QueryMap Map<String, Object> options);



}
