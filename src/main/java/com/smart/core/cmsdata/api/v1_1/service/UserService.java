/*
 * Declares the account endpoints reached through LoginAPI on CMS_BASE_URL: phone validation and
 * check numbers, registration, login through several providers, user info, the user agreement and
 * a user id lookup. The registration and login calls are form-encoded POSTs with string-only maps
 * that all yield Register; the rest are GETs with query maps.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.Agreement;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.cmsdata.model.v1_1.UserUid;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface UserService {
    @GET("user/validphone")
    Observable<BaseInfo> validphone(@QueryMap HashMap<String, Object> options);
    /**
     * FormUrlEncoded is needed for FieldMap; without it Retrofit rejects the method when the
     * service is used.
     */
    @FormUrlEncoded
    @POST("user/register")
    Observable<Register> register(@FieldMap Map<String, String> options);
    @FormUrlEncoded
    @POST("user/phoneregister")
    Observable<Register> phoneregister(@FieldMap Map<String, String> options);
    @FormUrlEncoded
    @POST("user/login")
    Observable<Register> login(@FieldMap Map<String, String> options);
    @FormUrlEncoded
    @POST("user/wxlogin")
    Observable<Register> wxlogin(@FieldMap Map<String, String> options);
    @FormUrlEncoded
    @POST("user/sinalogin")
    Observable<Register> sinalogin(@FieldMap Map<String, String> options);
    @FormUrlEncoded
    @POST("user/qqlogin")
    Observable<Register> qqlogin(@FieldMap Map<String, String> options);

    @GET("user/getphonechecknum")
    Observable<BaseInfo> getphonechecknum(@QueryMap Map<String, Object> options);

    /**
     * The path sits under subsys rather than user, but it is still resolved against the same base.
     */
    @GET("subsys/agent/useragent")
    Observable<BaseInfo> useragent(@QueryMap HashMap<String, Object> options);

    @GET("user/userinfo")
    Observable<User> getInfo(@QueryMap Map<String, Object> options);

    @GET("user/getuseragreement")
    Observable<Agreement> getuseragreement(@QueryMap HashMap<String, Object> options);//用户协议
    /**
     * Retrofit sends the path exactly as written, so the capital U in User reaches the server
     * unchanged.
     */
    @GET("User/get_userid")
    Observable<UserUid> get_userid(@QueryMap HashMap<String, Object> options);

}
