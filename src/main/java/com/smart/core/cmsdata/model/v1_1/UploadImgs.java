/*
 * Wraps one Imgs object whose only value is a list of URL strings, returned as the held list
 * rather than a copy.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class UploadImgs extends BaseInfo {

    private Imgs data;

    public Imgs getData() {
        return data;
    }

    public static class Imgs {

        private List<String> urls;

        public List<String> getUrls() {
            return urls;
        }
    }
}
