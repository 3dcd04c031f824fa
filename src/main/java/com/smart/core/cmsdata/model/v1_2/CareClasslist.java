/*
 * Wraps a list of CareClass entries on top of the v1_1 BaseInfo; each entry holds an id and a
 * name, both with setters, so callers can edit entries in place.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class CareClasslist extends BaseInfo {

    private List<CareClass> data;

    public List<CareClass> getData() {
        return data;
    }

    public static class CareClass {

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
