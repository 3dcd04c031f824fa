/*
 * Wraps a list of Circle entries as the data payload on top of BaseInfo. Each entry holds an id,
 * the isdigg and diggs ints, a media URL, a list of image URLs, text content, a poster's name and
 * face image, and a long time. Only isdigg and diggs have setters, so they are the only values
 * callers can change once the object is filled.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class CircleItem extends BaseInfo {

    private List<Circle> data;

    public List<Circle> getData() {
        return data;
    }

    /**
     * No serialVersionUID is declared, so changing these fields changes the default one and breaks
     * reading back Circle objects serialized earlier; writing succeeds only if imgs holds a
     * serializable List.
     */
    public static class Circle implements Serializable {

        private int id;
        private int isdigg;
        private int diggs;
        private String mediaurl;
        private List<String> imgs;
        private String content;
        private String username;
        private String userface;
        private long time;

        public int getId() {
            return id;
        }

        public int getIsdigg() {
            return isdigg;
        }

        public void setIsdigg(int isdigg) {
            this.isdigg = isdigg;
        }

        public int getDiggs() {
            return diggs;
        }

        public void setDiggs(int diggs) {
            this.diggs = diggs;
        }

        public String getMediaurl() {
            return mediaurl;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public String getContent() {
            return content;
        }

        public String getUsername() {
            return username;
        }

        public String getUserface() {
            return userface;
        }

        public long getTime() {
            return time;
        }
    }
}
