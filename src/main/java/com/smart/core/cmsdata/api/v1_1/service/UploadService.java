/*
 * Declares three upload POSTs, each sending a caller-built MultipartBody as the whole request
 * body.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.UploadImg;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.cmsdata.model.v1_1.UploadRecord;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The leading slash makes Retrofit resolve each path from the host root, ignoring any path in the
 * base URL given by getUploadAPI.
 */
public interface UploadService {
    // 上传语音
    @POST("/ApiUps/eracaudio")
    Observable<UploadRecord> upLoaderacaudio(@Body MultipartBody body);
    @POST("/ApiUps/userface")
    Observable<UploadImg> uploaduserface(@Body MultipartBody body);

    @POST("/ApiUps/zone")
    Observable<UploadImgs> upLoadzone(@Body MultipartBody body);
}
