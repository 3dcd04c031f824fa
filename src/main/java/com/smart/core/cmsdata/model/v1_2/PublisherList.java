/*
 * Wraps a list of PublisherData entries on top of the v1_1 BaseInfo, each with an id, name, logo
 * and description, all read-only and null or 0 when the source omits them.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class PublisherList extends BaseInfo {

    private List<PublisherData> data;

    public List<PublisherData> getData() {
        return data;
    }

    public static class PublisherData {

        private int id;
        private String name;
        private String logo;
        private String description;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getDescription() {
            return description;
        }
    }
}
