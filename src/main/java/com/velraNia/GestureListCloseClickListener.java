/*
 * Calls GestureListWnd.openSettings on any click, whatever view was tapped.
 */
package com.velraNia;

import android.view.View;

class GestureListCloseClickListener implements android.view.View.OnClickListener {
    final GestureListWnd window;

    GestureListCloseClickListener(GestureListWnd wnd) {
        window = wnd;
    }

    @Override
    public void onClick(View view) {
        window.openSettings();
    }
}
