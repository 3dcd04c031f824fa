/*
 * The reply to an app update check: the shared status and message plus a version record. The
 * record holds a version code, a name, a url and content text.
 */
package com.smart.core.cmsdata.model.v1_1;

public class AppUpdateReslut extends BaseInfo {

    private AppVersion data;

    public AppVersion getData() {
        return data;
    }

    public static class AppVersion {

        private int versioncode;
        private String versionname;
        private String url;
        private String content;

        public int getVersioncode() {
            return versioncode;
        }

        public String getVersionname() {
            return versionname;
        }

        public String getUrl() {
            return url;
        }

        public String getContent() {
            return content;
        }
    }
}
