package com.smart.core.mycolinfo.bean;

import com.smart.core.cmsdata.model.v1_1.ColInfoList;

// A home column as saved on the device: selected 1 is one of "my" tabs, 0 another channel.
public class ChannelItem extends ColInfoList.ColInfo {

    /**
     * 1 for "my" tabs, 0 for the other channels. DBHelper filters on exactly these values.
     */
    private int selected;
    /**
     * Set from the list index on save. Rows are read back sorted by it.
     */
    private int orderId;

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
