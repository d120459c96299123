/*
 * Like the action listener, forwards every click to FlashWnd.toggleMenu without looking at the
 * view.
 */
package com.velraNia;

import android.view.View;

class FlashRefreshClickListener implements android.view.View.OnClickListener {
    final FlashWnd window;

    FlashRefreshClickListener(FlashWnd wnd) {
        window = wnd;
    }

    @Override
    public void onClick(View view) {
        this.window.toggleMenu();
    }
}
