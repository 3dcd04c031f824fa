/*
 * Carries out the ListView view-holder pattern. get() inflates a row and builds its holder only
 * when the adapter has no view to recycle; otherwise it takes back the holder kept in the row's
 * tag. setText looks each child up by id once and caches it in a SparseArray, so later binds of
 * the row skip findViewById.
 */
package com.smart.core.tools;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

// View holder for ListView adapters: inflates the row once and caches its child views.
public class SmartViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private SmartViewHolder(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    public static SmartViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new SmartViewHolder(context, parent, layoutId);
        }
        // The recycled view must have been made by this class, or the cast throws
        // ClassCastException.
        return (SmartViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }

    public SmartViewHolder setText(int viewId, String text) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        ((TextView) view).setText(text);
        return this;
    }
}
