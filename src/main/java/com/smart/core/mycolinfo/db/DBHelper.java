/*
 * SQLite helper for the database file smart.db, version 1, kept as one shared instance tied to the
 * current application object. The readnews table is created in onCreate and holds one row per
 * opened news id. onCreate does not make the channel table; channelTable creates it on demand
 * before every channel read or write. Channel rows store the ColInfo fields plus the selected flag
 * and orderid that ChannelManage sets.
 */
package com.smart.core.mycolinfo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.smart.core.mycolinfo.bean.ChannelItem;
import com.smart.hanyuan.app.MyApplication;

import java.util.ArrayList;

/**
 * The app's local database: the ids of the news items the user has opened, and the saved home channels.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static DBHelper instance;
    private static Context owner;

    private DBHelper(Context context) {
        super(context, "smart.db", null, 1);
    }

    public static synchronized DBHelper getInstance() {
        // A new application instance (a fresh process, or a new test) gets its own helper.
        if (instance == null || owner != MyApplication.getInstance()) {
            if (instance != null) {
                // The helper built for the previous application object is closed before it is
                // replaced, which releases its open database connection.
                instance.close();
            }
            owner = MyApplication.getInstance();
            instance = new DBHelper(owner);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE readnews (id INTEGER PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Marks a news item read; true when it is stored. */
    public boolean addNews(int id) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        // replace inserts or overwrites by primary key, so marking the same id twice leaves one
        // row; -1 means the write failed.
        return getWritableDatabase().replace("readnews", null, values) != -1;
    }

    public boolean hasNews(int id) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id FROM readnews WHERE id=?", new String[]{String.valueOf(id)});
        try {
            // True when at least one row matched; the cursor is closed even if the check throws.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    // ---- the home channels (ChannelManage); the table is made on first use

    private SQLiteDatabase channelTable() {
        SQLiteDatabase db = getWritableDatabase();
        // IF NOT EXISTS makes this a no-op after the first call; the table has no key, so each
        // insert adds a new row.
        db.execSQL("CREATE TABLE IF NOT EXISTS channel (id INTEGER, name TEXT, type INTEGER, content TEXT,"
                + " style INTEGER, hasbanner INTEGER, selected INTEGER, orderid INTEGER)");
        return db;
    }

    /** The channels with this selected flag, in their saved order. */
    public ArrayList<ChannelItem> getChannels(int selected) {
        // Columns are read by index in the SELECT order; selected is not read back but copied from
        // the argument.
        Cursor cursor = channelTable().rawQuery("SELECT id, name, type, content, style, hasbanner, orderid FROM channel"
                + " WHERE selected=? ORDER BY orderid", new String[]{String.valueOf(selected)});
        ArrayList<ChannelItem> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                ChannelItem item = new ChannelItem();
                item.setId(cursor.getInt(0));
                item.setName(cursor.getString(1));
                item.setType(cursor.getInt(2));
                item.setContent(cursor.getString(3));
                item.setStyle(cursor.getInt(4));
                item.setHasbanner(cursor.getInt(5));
                item.setOrderId(cursor.getInt(6));
                item.setSelected(selected);
                list.add(item);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public void addChannel(ChannelItem item) {
        ContentValues values = new ContentValues();
        values.put("id", item.getId());
        values.put("name", item.getName());
        values.put("type", item.getType());
        values.put("content", item.getContent());
        values.put("style", item.getStyle());
        values.put("hasbanner", item.getHasbanner());
        values.put("selected", item.getSelected());
        values.put("orderid", item.getOrderId());
        channelTable().insert("channel", null, values);
    }

    public void deleteChannels() {
        // A null where-clause deletes every channel row, whatever its flag.
        channelTable().delete("channel", null, null);
    }
}
