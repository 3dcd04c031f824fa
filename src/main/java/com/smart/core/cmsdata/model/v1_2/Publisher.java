/*
 * Wraps one PublisherInfo on top of the v1_1 BaseInfo with an id, name, logo, subject, des, the
 * follow, publishs, fans and diggs ints, and a list of Lmlist entries. follow is the only
 * PublisherInfo field with a setter. Each Lmlist holds an id and a name, both settable, so entries
 * can be edited in place through the list that getLmlist returns.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class Publisher extends BaseInfo {

    private PublisherInfo data;

    public PublisherInfo getData() {
        return data;
    }

    public static class PublisherInfo {

        private int id;
        private String name;
        private String logo;
        private String subject;
        private String des;
        private int follow;
        private int publishs;
        private int fans;
        private int diggs;
        /**
         * Null when the source omits it, so iterating the result of getLmlist needs a null check
         * first.
         */
        private List<Lmlist> lmlist;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getSubject() {
            return subject;
        }

        public String getDes() {
            return des;
        }

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public int getPublishs() {
            return publishs;
        }

        public int getFans() {
            return fans;
        }

        public int getDiggs() {
            return diggs;
        }

        public List<Lmlist> getLmlist() {
            return lmlist;
        }
    }

    public static class Lmlist {

        private int id;
        private String name;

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
    }
}
