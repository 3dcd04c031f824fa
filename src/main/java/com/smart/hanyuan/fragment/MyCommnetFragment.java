/*
 * Lists the user's comments through the shared list with type comment.
 */
package com.smart.hanyuan.fragment;

// 我的评论
public class MyCommnetFragment extends MyListFragment {

    @Override
    protected String getType() {
        return "comment";
    }
}
