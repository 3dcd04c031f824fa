// Stand-in for FlycoTabLayout's com.flyco.tablayout.listener.CustomTabEntity (the served build is AndroidX-only).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
