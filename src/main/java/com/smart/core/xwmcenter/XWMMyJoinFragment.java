package com.smart.core.xwmcenter;

/**
 * 我的活动: the activities the logged-in user joined.
 */
public class XWMMyJoinFragment extends XWMMyServiceFragment {

    public static XWMMyJoinFragment newInstance(boolean islazyload) {
        return init(new XWMMyJoinFragment(), 0, islazyload, 0);
    }

    @Override
    protected String type() {
        // Sent by XWMMyServiceFragment as the type parameter of getmylist.
        return "join";
    }
}
