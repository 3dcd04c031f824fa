/*
 * Wraps one Digg object on top of BaseInfo holding digg and fav ints with no setters, so both keep
 * the value they were filled with.
 */
package com.smart.core.cmsdata.model.v1_1;

public class Digginfo extends BaseInfo {

    private Digg data;

    public Digg getData() {
        return data;
    }

    public static class Digg {

        private int digg;
        private int fav;

        public int getDigg() {
            return digg;
        }

        public int getFav() {
            return fav;
        }
    }
}
