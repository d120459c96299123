/*
 * Forwards any click on its view to FlashWnd.toggleMenu; the clicked view itself is ignored.
 */
package com.velraNia;

import android.view.View;

class FlashActionClickListener implements android.view.View.OnClickListener {
    final FlashWnd window;

    FlashActionClickListener(FlashWnd wnd) {
        window = wnd;
    }

    @Override
    public void onClick(View view) {
        this.window.toggleMenu();
    }
}
