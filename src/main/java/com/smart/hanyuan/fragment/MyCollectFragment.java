/*
 * Lists the user's favourites through the shared list with type favorite.
 */
package com.smart.hanyuan.fragment;

// 我的收藏
public class MyCollectFragment extends MyListFragment {

    @Override
    protected String getType() {
        return "favorite";
    }
}
