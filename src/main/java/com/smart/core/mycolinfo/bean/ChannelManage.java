/*
 * Thin layer over DBHelper for the home channels: reads rows by their selected flag (1 for the
 * user's channels, 0 for the others) and writes lists back in order. getManage returns a new
 * wrapper on each call.
 */
package com.smart.core.mycolinfo.bean;

import com.smart.core.mycolinfo.db.DBHelper;

import java.util.List;

// The saved home channels: "my" tabs and the other channels, each in its order.
public class ChannelManage {
    private final DBHelper dbHelper;

    private ChannelManage(DBHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public static ChannelManage getManage(DBHelper dbHelper) {
        return new ChannelManage(dbHelper);
    }

    public List<ChannelItem> getUserChannel() {
        return dbHelper.getChannels(1);
    }

    public List<ChannelItem> getOtherChannel() {
        return dbHelper.getChannels(0);
    }

    public void deleteAllChannel() {
        dbHelper.deleteChannels();
    }

    public void saveUserChannel(List<ChannelItem> list) {
        save(list, 1);
    }

    public void saveOtherChannel(List<ChannelItem> list) {
        save(list, 0);
    }

    // The list position becomes the saved order.
    private void save(List<ChannelItem> list, int selected) {
        // Sets the flag and order on the caller's own items before inserting, so [A, B] saved as
        // user channels become A(1, 0) and B(1, 1). Inserts only add rows, so clear with
        // deleteAllChannel before saving again.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(selected);
            list.get(i).setOrderId(i);
            dbHelper.addChannel(list.get(i));
        }
    }
}
