/*
 * Key listener on the browser view that consumes Enter key-downs and lets every other key event
 * through.
 */
package com.velraNia;

import android.view.KeyEvent;
import android.view.View;

class WindowsIEKeyListener implements View.OnKeyListener {
    private final WindowsIE windowsIE;

    WindowsIEKeyListener(WindowsIE windowsIE) {
        this.windowsIE = windowsIE;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only an ACTION_DOWN with KEYCODE_ENTER returns true; key-ups and all other keys return
        // false, so the view handles them itself.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            if (keyCode == KeyEvent.KEYCODE_BACK && this.windowsIE.webContainer.webView.canGoBack()) {
                this.windowsIE.webContainer.webView.goBack();
                return true;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }
}
