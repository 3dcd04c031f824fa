package com.smart.core.xwmcenter;

/**
 * 我的请求: the requests the logged-in user made.
 */
public class XWMMyApplyFragment extends XWMMyServiceFragment {

    public static XWMMyApplyFragment newInstance(boolean islazyload) {
        return init(new XWMMyApplyFragment(), 0, islazyload, 0);
    }

    @Override
    protected String type() {
        // Sent by XWMMyServiceFragment as the type parameter of getmylist.
        return "apply";
    }
}
