/*
 * Declares the GET endpoints for the home screen and module pages: navigation columns, current
 * column content and its next pages, module lists and icons, banners and per-region column data.
 * Each sends the options map as query parameters and returns an RxJava Observable of the
 * Gson-mapped model; getIndexAPI builds it on CMS_BASE_URL, so each path is appended to that base.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.BianMingData;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.IndexInfo;
import com.smart.core.cmsdata.model.v1_1.Indexcolnum;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Methods typed HashMap accept only a HashMap argument while the Map ones take any Map; the query
 * string is built the same way for both.
 */
public interface IndexService {
    //首页列表切换的栏目
    @GET("index/getindexnavlist")
    Observable<ColInfoList> getcolList(@QueryMap Map<String, Object> options);
    //首页信息当前栏目内容
    @GET("index/getindexinfo")
    Observable<IndexInfo> getinexList(@QueryMap HashMap<String, Object> options);
    //首页信息当前栏目更多内容
    @GET("index/getindexinfomore")
    Observable<NewsInfoList> getindexinfomore(@QueryMap HashMap<String, Object> options);


    //模块接口当前信息列表
    @GET("subsys/moduler/getmultilist")
    Observable<BianMingData> getmultilist(@QueryMap Map<String, Object> options);


    //切换模块图标
    @GET("head/get_moduler")
    Observable<ColInfoList> get_moduler(@QueryMap Map<String, Object> options);

    //模块子栏目列表分类接口
    @GET("subsys/Moduler/getmodulerlist")
    Observable<BianMingData> getmodulerlist(@QueryMap HashMap<String, Object> options);

    //首页banner图
    @GET("head/get_banners")
    Observable<BannerInfoList> get_banners(@QueryMap Map<String, Object> options);

    //不同地区选择切换导航栏目的接口
    @GET("subsys/moduler/getindexcolnum")
    Observable<Indexcolnum> getindexcolnum(@QueryMap Map<String, Object> options);
}
