// Stand-in for FlycoTabLayout's com.flyco.tablayout.listener.OnTabSelectListener (the served build is AndroidX-only).
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
