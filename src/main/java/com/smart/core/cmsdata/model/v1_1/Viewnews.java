/*
 * Wraps one Viewnew as data alongside BaseInfo's own fields; Viewnew holds two ints, integral and
 * hits.
 */
package com.smart.core.cmsdata.model.v1_1;

public class Viewnews extends BaseInfo {

    /**
     * Null until setData is called, so getData().getHits() throws in that case.
     */
    private Viewnew data;

    public Viewnew getData() {
        return data;
    }

    public void setData(Viewnew data) {
        this.data = data;
    }

    public static class Viewnew {

        private int integral;
        private int hits;

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public int getHits() {
            return hits;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }
    }
}
