/*
 * Carries one LmInforList.LmInfo as its data, the same payload shape SubjectInfo uses.
 */
package com.smart.core.cmsdata.model.v1_1;

public class IndexInfo extends BaseInfo {

    private LmInforList.LmInfo data;

    public LmInforList.LmInfo getData() {
        return data;
    }
}
