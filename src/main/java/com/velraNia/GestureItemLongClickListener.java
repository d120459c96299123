/*
 * Opens the item menu for the GestureInfo at the long-pressed position, read from the window's
 * adapter.
 */
package com.velraNia;

import android.view.View;
import android.widget.AdapterView;

class GestureItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final GestureListWnd window;

    GestureItemLongClickListener(GestureListWnd wnd) {
        window = wnd;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        this.window.showItemMenu((GestureListWnd.GestureInfo) this.window.helper.getItem(position));
        // Returning true consumes the long press, so no ordinary item click follows.
        return true;
    }
}
