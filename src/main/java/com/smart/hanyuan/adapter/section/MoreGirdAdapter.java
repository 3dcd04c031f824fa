/*
 * Feeds a grid with one text cell per care class, naming it; a cell's position is the class's
 * index in the list given.
 */
package com.smart.hanyuan.adapter.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.smart.core.cmsdata.model.v1_2.CareClasslist;
import com.smart.hanyuan.R;

import java.util.List;

/**
 * Grid of the care classes' names in the "more" popup; the position is the tab's position.
 */
public class MoreGirdAdapter extends BaseAdapter {
    private Context context;
    private List<CareClasslist.CareClass> item;

    public MoreGirdAdapter(Context context, List<CareClasslist.CareClass> item) {
        this.context = context;
        this.item = item;
    }

    public int getCount() {
        // A null list counts as empty.
        return item != null ? item.size() : 0;
    }

    public Object getItem(int i) {
        return item.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflated layout's root must be a TextView, since the whole cell is cast to one
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.more_gird_item, parent, false);
        }
        ((TextView) convertView).setText(item.get(position).getName());
        return convertView;
    }
}
