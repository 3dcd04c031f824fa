/*
 * Carries a list of NewsInfoList.NewsInfo entries as its data, the same shape LifeItems uses.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class LifeData extends BaseInfo {

    private List<NewsInfoList.NewsInfo> data;

    public List<NewsInfoList.NewsInfo> getData() {
        return data;
    }
}
