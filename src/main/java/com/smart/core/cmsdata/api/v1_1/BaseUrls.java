/*
 * Holds the fixed base addresses and the User-Agent text that RetrofitHelper builds its clients
 * from; CMS_BASE_URL and XWM_BASE_URL hold the same value, so both API groups reach the same
 * server.
 */
package com.smart.core.cmsdata.api.v1_1;

public class BaseUrls {
    /**
     * Ends with a slash because it has a path; Retrofit rejects such a base URL without one and
     * appends relative endpoint paths after it.
     */
    public static final String CMS_BASE_URL = "http://api.newsapp.example:8201/v1_2/";

    public static final String CMS_UPLOAD_URL = "http://upload.newsapp.example:8205";//上传通用接口

    public static final String MMP_UPLOAD_URL = "http://mmp.newsapp.example:9091";//mmp用户子系统授权回调接口

    public static final String MMP_BAOLIAOLIST_URL = "http://mmp.newsapp.example:9090";//mmp用户子系统授权回调接口（爆料图文）

    public static final String CMS_WAP_URL = "http://www.newsapp.example";//网站地址

    public static final String  XWM_BASE_URL = "http://api.newsapp.example:8201/v1_2/";//学网名api地址
    /**
     * Sent as the only User-Agent on every request of the shared client.
     */
    public static final String COMMON_UA_STR = "SMT Android Client/1.0";
}
