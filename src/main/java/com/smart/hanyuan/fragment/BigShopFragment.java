package com.smart.hanyuan.fragment;

/**
 * 大厅: the subjects of column lmid as a two-column picture grid.
 */
public class BigShopFragment extends SubjectListFragment {

    public static BigShopFragment newInstance(int lmid, boolean islazyload, int hasbanner) {
        // The hasbanner argument is not passed on; 0 goes in its place.
        BigShopFragment fragment = init(new BigShopFragment(), lmid, islazyload, 0);
        // Set after init, on the returned instance.
        fragment.style = 1;
        return fragment;
    }
}
