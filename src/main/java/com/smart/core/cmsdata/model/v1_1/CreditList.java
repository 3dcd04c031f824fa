/*
 * Wraps a single Credit as its data: a total integral plus a list of CreditLog entries, each with
 * a title, an integral and a time. CreditActivity reads the total for its header and turns each
 * entry into one list row.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class CreditList extends BaseInfo {

    private Credit data;

    public Credit getData() {
        return data;
    }

    public static class Credit {

        private int integral;
        private List<CreditLog> list;

        public int getIntegral() {
            return integral;
        }

        public List<CreditLog> getList() {
            return list;
        }
    }

    public static class CreditLog {

        private String title;
        private int integral;
        /**
         * CreditActivity treats this as seconds and multiplies it by 1000 before formatting, so
         * 1500000000 becomes 1500000000000 milliseconds.
         */
        private long time;

        public String getTitle() {
            return title;
        }

        public int getIntegral() {
            return integral;
        }

        public long getTime() {
            return time;
        }
    }
}
