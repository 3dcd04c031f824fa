/*
 * Wraps a list of Subject entries on top of BaseInfo, each with an id, img, title and long time.
 * None of them has a setter, so entries keep the values they were filled with.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class SubjectContent extends BaseInfo {

    private List<Subject> data;

    public List<Subject> getData() {
        return data;
    }

    public static class Subject {

        private int id;
        private String img;
        private String title;
        private long time;

        public int getId() {
            return id;
        }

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
