package com.smart.core.cmsdata.model.v1_1;

public class SubjectContent extends BaseInfo {

    public static class Subject {

        private String img;
        private String title;
        private long time;

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public long getTime() {
            return time;
        }
    }
}
