/*
 * Holds an icon, an icontype int and a title, all through getters only; it does not extend
 * BaseInfo.
 */
package com.smart.core.cmsdata.model.v1_1;

public class HomeGridItem {

    private String icon;
    private int icontype;
    private String title;

    public String getIcon() {
        return icon;
    }

    public int getIcontype() {
        return icontype;
    }

    public String getTitle() {
        return title;
    }
}
