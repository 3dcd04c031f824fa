package com.smart.core.cmsdata.model.v1_1;

public class StartImgList extends BaseInfo {
}
