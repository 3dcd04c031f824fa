/*
 * Wraps a settable list of ColInfo entries on top of BaseInfo. Each ColInfo carries an id, name,
 * type, content, style, hasbanner and img. Every field except img has a setter, so callers can
 * rewrite an entry in place while img keeps the value it was first filled with.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class ColInfoList extends BaseInfo {

    private List<ColInfo> data;

    public List<ColInfo> getData() {
        return data;
    }

    public void setData(List<ColInfo> data) {
        this.data = data;
    }

    /**
     * ColInfo is also the element type of ColData's colInfo list, so adding or renaming a field
     * here changes both wrappers.
     */
    public static class ColInfo {

        private int id;
        private String name;
        private int type;
        private String content;
        private int style;
        /**
         * style and hasbanner are plain ints with no range check; whatever value arrives is kept
         * as is, and 0 when absent.
         */
        private int hasbanner;
        private String img;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public int getHasbanner() {
            return hasbanner;
        }

        public void setHasbanner(int hasbanner) {
            this.hasbanner = hasbanner;
        }

        public String getImg() {
            return img;
        }
    }
}
