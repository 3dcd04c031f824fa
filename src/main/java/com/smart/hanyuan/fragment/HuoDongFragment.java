package com.smart.hanyuan.fragment;

/**
 * 活动: the subjects of column lmid as activity cards.
 */
public class HuoDongFragment extends SubjectListFragment {

    public static HuoDongFragment newInstance(int lmid, boolean islazyload, int hasbanner) {
        // The hasbanner argument is ignored, so activities never show a banner.
        return init(new HuoDongFragment(), lmid, islazyload, 0);
    }
}
