package com.smart.core.circle2;

import com.smart.core.circle.UserCircleFragment;

/**
 * One circle (zone) on its own: the posts of every user in it.
 */
public class FragmentCircle2 extends UserCircleFragment {

    public static FragmentCircle2 newInstance(int zoneid) {
        FragmentCircle2 fragment = new FragmentCircle2();
        // Only the zone id is set; everything else keeps UserCircleFragment's defaults.
        fragment.setLmid(zoneid);
        return fragment;
    }
}
