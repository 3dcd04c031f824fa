/*
 * Wraps one DetailInfo on top of the v1_1 BaseInfo with an id, title, img, des, content, the
 * comment and cancomment ints, publishid and publishname, and a videourl, all through getters
 * only. It shares its simple name with the NewsDetailInfo in package v1_1, so code using both must
 * qualify one.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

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
        private StringBuilder content;
        private int comment;
        private int cancomment;
        private int publishid;
        private String publishname;
        private String videourl;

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

        /**
         * Returns the held StringBuilder itself, so appending to it changes this object's content
         * for every later reader.
         */
        public StringBuilder getContent() {
            return content;
        }

        public int getComment() {
            return comment;
        }

        public int getCancomment() {
            return cancomment;
        }

        public int getPublishid() {
            return publishid;
        }

        public String getPublishname() {
            return publishname;
        }

        public String getVideourl() {
            return videourl;
        }
    }
}
