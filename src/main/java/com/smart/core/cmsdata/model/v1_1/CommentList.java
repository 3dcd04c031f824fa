/*
 * Wraps a list of Comment entries on top of BaseInfo. Each Comment holds its id, the writer's face
 * image and name, its text, the name and text it replies to, replys and diggs counts, isself and
 * isdigg ints, and a long time. Only diggs and isdigg have setters, so they are the only values
 * callers can change after the object is filled.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class CommentList extends BaseInfo {

    private List<Comment> data;

    public List<Comment> getData() {
        return data;
    }

    public static class Comment {

        private int id;
        private String userface;
        private String username;
        private String content;
        /**
         * replyusername and replycontent stay null when nothing fills them, so callers must check
         * before using them.
         */
        private String replyusername;
        private String replycontent;
        private int replys;
        private int isself;
        private int diggs;
        private int isdigg;
        private long time;

        public int getId() {
            return id;
        }

        public String getUserface() {
            return userface;
        }

        public String getUsername() {
            return username;
        }

        public String getContent() {
            return content;
        }

        public String getReplyusername() {
            return replyusername;
        }

        public String getReplycontent() {
            return replycontent;
        }

        public int getReplys() {
            return replys;
        }

        public int getIsself() {
            return isself;
        }

        public int getDiggs() {
            return diggs;
        }

        public void setDiggs(int diggs) {
            this.diggs = diggs;
        }

        public int getIsdigg() {
            return isdigg;
        }

        public void setIsdigg(int isdigg) {
            this.isdigg = isdigg;
        }

        public long getTime() {
            return time;
        }
    }
}
