/*
 * Wraps a list of MsgInfo entries on top of the v1_1 BaseInfo, each with an id, the fromuid,
 * fromuname and fromuserface of the sender, content, a time, a readtime and a status, all
 * read-only.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class MsgList extends BaseInfo {

    private List<MsgInfo> data;

    public List<MsgInfo> getData() {
        return data;
    }

    /**
     * Serializable with no declared serialVersionUID, so changing its fields breaks reading back
     * instances serialized earlier.
     */
    public static class MsgInfo implements Serializable {

        private int id;
        private int fromuid;
        private String fromuname;
        private String fromuserface;
        private String content;
        private long time;
        /**
         * time and readtime are longs; readtime stays 0 when the source omits it.
         */
        private long readtime;
        private int status;

        public int getId() {
            return id;
        }

        public int getFromuid() {
            return fromuid;
        }

        public String getFromuname() {
            return fromuname;
        }

        public String getFromuserface() {
            return fromuserface;
        }

        public String getContent() {
            return content;
        }

        public long getTime() {
            return time;
        }

        public long getReadtime() {
            return readtime;
        }

        public int getStatus() {
            return status;
        }
    }
}
