/*
 * Wraps one PublishUserinfo on top of the v1_1 BaseInfo with an id, name, userface and the fans,
 * follows, integral and follow ints. follow is the only field with a setter, so it is the one
 * value callers can change after the object is filled; follows stays as received.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class PublishUser extends BaseInfo {

    private PublishUserinfo data;

    public PublishUserinfo getData() {
        return data;
    }

    public static class PublishUserinfo {

        private int id;
        private String name;
        private String userface;
        private int fans;
        private int follows;
        private int integral;
        private int follow;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUserface() {
            return userface;
        }

        public int getFans() {
            return fans;
        }

        public int getFollows() {
            return follows;
        }

        public int getIntegral() {
            return integral;
        }

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }
    }
}
