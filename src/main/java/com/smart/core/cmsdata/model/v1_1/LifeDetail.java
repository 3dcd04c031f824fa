/*
 * Wraps one Life object on top of BaseInfo holding a title, img, content, tel, address and a
 * comment int, all read-only through getters.
 */
package com.smart.core.cmsdata.model.v1_1;

public class LifeDetail extends BaseInfo {

    private Life data;

    public Life getData() {
        return data;
    }

    public static class Life {

        private String title;
        private String img;
        private String content;
        private String tel;
        private String address;
        /**
         * An int, unlike the text fields beside it, so it reads as 0 rather than null when the
         * source leaves it out.
         */
        private int comment;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getContent() {
            return content;
        }

        public String getTel() {
            return tel;
        }

        public String getAddress() {
            return address;
        }

        public int getComment() {
            return comment;
        }
    }
}
