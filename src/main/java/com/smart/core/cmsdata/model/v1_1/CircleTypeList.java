/*
 * Wraps a list of CircleType entries on top of BaseInfo, each with an id, a name, a cancomment int
 * and a ctype int. cancomment has a setter but no getter, so this class can write it but cannot
 * read it back.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class CircleTypeList extends BaseInfo {

    private List<CircleType> data;

    public List<CircleType> getData() {
        return data;
    }

    public static class CircleType {

        private int id;
        private String name;
        private int cancomment;
        private int ctype;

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

        public void setCancomment(int cancomment) {
            this.cancomment = cancomment;
        }

        public int getCtype() {
            return ctype;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }
    }
}
