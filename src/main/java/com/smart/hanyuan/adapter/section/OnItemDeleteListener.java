/*
 * Callback for a tap on a row's delete mark, given the tapped view and the row's position.
 */
package com.smart.hanyuan.adapter.section;

import android.view.View;

public interface OnItemDeleteListener {

    void onItemDelete(View itemView, int position);
}
