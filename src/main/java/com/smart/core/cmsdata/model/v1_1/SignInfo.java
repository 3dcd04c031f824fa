/*
 * Wraps one Sign object on top of BaseInfo holding issign, days and integral ints; all three are
 * read-only and read as 0 when the source omits them.
 */
package com.smart.core.cmsdata.model.v1_1;

public class SignInfo extends BaseInfo {

    private Sign data;

    public Sign getData() {
        return data;
    }

    public static class Sign {

        private int issign;
        private int days;
        private int integral;

        public int getIssign() {
            return issign;
        }

        public int getDays() {
            return days;
        }

        public int getIntegral() {
            return integral;
        }
    }
}
