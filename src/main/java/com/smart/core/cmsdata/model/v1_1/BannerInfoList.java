/*
 * A reply carrying a list of banners. Each banner has an id, an mtype, an img string and a title,
 * filled from the JSON by field name.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class BannerInfoList extends BaseInfo {

    private List<BannerInfo> data;

    public List<BannerInfo> getData() {
        return data;
    }

    public static class BannerInfo {

        private int id;
        private int mtype;
        private String img;
        private String title;

        public int getId() {
            return id;
        }

        public int getMtype() {
            return mtype;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }
    }
}
