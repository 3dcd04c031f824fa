/*
 * Wraps a list of FansInfo entries on top of the v1_1 BaseInfo, each with an id, a uid, a username
 * and a userface, all read-only. UserCareList reuses FansInfo as its element type, so changing it
 * changes both.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class FansInfoList extends BaseInfo {

    private List<FansInfo> data;

    public List<FansInfo> getData() {
        return data;
    }

    public static class FansInfo {

        private int id;
        private int uid;
        private String username;
        private String userface;

        public int getId() {
            return id;
        }

        public int getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getUserface() {
            return userface;
        }
    }
}
