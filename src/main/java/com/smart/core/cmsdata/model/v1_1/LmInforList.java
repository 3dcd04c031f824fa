/*
 * Wraps one LmInfo on top of BaseInfo that bundles three lists: LmData entries,
 * NewsInfoList.NewsInfo items and BannerInfoList.BannerInfo banners. IndexInfo and SubjectInfo
 * carry the same LmInfo type, so a change to it reaches all three wrappers. Each LmData holds an
 * id, name, img, turnurl, type and style, all read-only.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class LmInforList extends BaseInfo {

    private LmInfo data;

    public LmInfo getData() {
        return data;
    }

    public static class LmInfo {

        /**
         * Nothing here initializes these three lists, so any of them is null when its part is
         * absent.
         */
        private List<LmData> lmlist;
        private List<NewsInfoList.NewsInfo> items;
        private List<BannerInfoList.BannerInfo> banners;

        public List<LmData> getLmlist() {
            return lmlist;
        }

        public List<NewsInfoList.NewsInfo> getItems() {
            return items;
        }

        public List<BannerInfoList.BannerInfo> getBanners() {
            return banners;
        }
    }

    public static class LmData {

        private int id;
        private String name;
        private String img;
        private String turnurl;
        private int type;
        private int style;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getTurnurl() {
            return turnurl;
        }

        public int getType() {
            return type;
        }

        public int getStyle() {
            return style;
        }
    }
}
