/*
 * Wraps one DetailInfo on top of BaseInfo with an id, title, img, des, copyfrom, time, content,
 * videourl and comment int, all read-only. It shares its simple name with the NewsDetailInfo in
 * package v1_2, so code using both must qualify one of them.
 */
package com.smart.core.cmsdata.model.v1_1;

public class NewsDetailInfo extends BaseInfo {

    private DetailInfo data;

    public DetailInfo getData() {
        return data;
    }

    public static class DetailInfo {

        private int id;
        private String title;
        private String img;
        private String des;
        private String copyfrom;
        /**
         * A long that stays 0 when the source omits it.
         */
        private long time;
        private String content;
        private String videourl;
        private int comment;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getDes() {
            return des;
        }

        public String getCopyfrom() {
            return copyfrom;
        }

        public long getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }

        public String getVideourl() {
            return videourl;
        }

        public int getComment() {
            return comment;
        }
    }
}
