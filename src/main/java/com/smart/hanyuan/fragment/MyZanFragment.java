package com.smart.hanyuan.fragment;

// 我的点赞
public class MyZanFragment extends MyListFragment {

    @Override
    protected String getType() {
        return "digg";
    }
}
