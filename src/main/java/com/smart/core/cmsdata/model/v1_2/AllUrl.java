/*
 * Wraps one Urls object on top of the v1_1 BaseInfo, holding four read-only strings: share,
 * rmtlist, rmtupload and upload. Each is null when the source leaves it out, so callers must check
 * before using it.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class AllUrl extends BaseInfo {

    private Urls data;

    public Urls getData() {
        return data;
    }

    public static class Urls {

        private String share;
        private String rmtlist;
        private String rmtupload;
        private String upload;

        public String getShare() {
            return share;
        }

        public String getRmtlist() {
            return rmtlist;
        }

        public String getRmtupload() {
            return rmtupload;
        }

        public String getUpload() {
            return upload;
        }
    }
}
