/*
 * Wraps a list of NewsInfo entries on top of BaseInfo; the same NewsInfo type also fills LmInfo's
 * items, LifeData and LifeItems. Each entry holds an id, title, des, author, time, image list,
 * hits, comment, head and mtype, plus a readed flag that is the only field with a setter.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class NewsInfoList extends BaseInfo {

    private List<NewsInfo> data;

    public List<NewsInfo> getData() {
        return data;
    }

    public static class NewsInfo {

        private int id;
        private String title;
        private String des;
        private String author;
        private long time;
        /**
         * getImgs returns the held list itself, so a caller that edits it edits this entry.
         */
        private List<String> imgs;
        private int hits;
        private int comment;
        private int head;
        private int mtype;
        /**
         * Starts false and changes only through setReaded.
         */
        private boolean readed;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDes() {
            return des;
        }

        public String getAuthor() {
            return author;
        }

        public long getTime() {
            return time;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public int getHits() {
            return hits;
        }

        public int getComment() {
            return comment;
        }

        public int getHead() {
            return head;
        }

        public int getMtype() {
            return mtype;
        }

        public boolean isReaded() {
            return readed;
        }

        public void setReaded(boolean readed) {
            this.readed = readed;
        }
    }
}
