/*
 * Wraps one TTsVc value as data, next to whatever BaseInfo holds; TTsVc keeps a single int flag,
 * isopen.
 */
package com.smart.core.cmsdata.model.v1_1;

public class Openvc extends BaseInfo {

    private TTsVc data;

    public TTsVc getData() {
        return data;
    }

    public void setData(TTsVc data) {
        this.data = data;
    }

    public static class TTsVc{
        /**
         * Stays 0 if never set.
         */
        private int isopen; // 1 开启 0 ：关闭

        public int getIsopen() {
            return isopen;
        }

        public void setIsopen(int isopen) {
            this.isopen = isopen;
        }
    }
}
