/*
 * Wraps a list of Liveinfor entries on top of BaseInfo, each with an id, img, title, des, url and
 * an isplaying flag. isplaying is the only field with a setter, so callers can mark an entry
 * without touching the values that were filled in.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class LiveList extends BaseInfo {

    private List<Liveinfor> data;

    public List<Liveinfor> getData() {
        return data;
    }

    /**
     * Serializable with no declared serialVersionUID, so changing its fields breaks reading back
     * instances serialized earlier.
     */
    public static class Liveinfor implements Serializable {

        private int id;
        private String img;
        private String title;
        private String des;
        private String url;
        private boolean isplaying;

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getDes() {
            return des;
        }

        public String getUrl() {
            return url;
        }

        public boolean isplaying() {
            return isplaying;
        }

        public void setIsplaying(boolean isplaying) {
            this.isplaying = isplaying;
        }
    }
}
