/*
 * Carries a list of FansInfoList.FansInfo entries as its data, the same element type FansInfoList
 * holds.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class UserCareList extends BaseInfo {

    private List<FansInfoList.FansInfo> data;

    public List<FansInfoList.FansInfo> getData() {
        return data;
    }
}
