/*
 * Wraps one CountInfo whose only value is a count int, read-only and 0 when absent.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class MsgCount extends BaseInfo {

    private CountInfo data;

    public CountInfo getData() {
        return data;
    }

    public static class CountInfo {

        private int count;

        public int getCount() {
            return count;
        }
    }
}
