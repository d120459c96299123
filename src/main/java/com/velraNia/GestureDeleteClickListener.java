/*
 * Passes this row's GestureInfo to the adapter's listener when the row's menu icon is clicked;
 * with no listener set, the click does nothing.
 */
package com.velraNia;

import android.view.View;

class GestureDeleteClickListener implements android.view.View.OnClickListener {
    final GestureListWnd.GestureInfo info;
    final GestureListAdapter adapter;

    GestureDeleteClickListener(GestureListAdapter listAdapter, GestureListWnd.GestureInfo gestureInfo) {
        this.adapter = listAdapter;
        this.info = gestureInfo;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onResult(this.info);
        }
    }
}
