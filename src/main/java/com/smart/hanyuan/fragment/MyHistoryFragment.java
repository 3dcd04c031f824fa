/*
 * Lists the user's browsing history through the shared list with type view.
 */
package com.smart.hanyuan.fragment;

// 浏览历史
public class MyHistoryFragment extends MyListFragment {

    @Override
    protected String getType() {
        return "view";
    }
}
