package com.velraNia;

import android.view.KeyEvent;
import android.view.View;

/**
 * Enter in the address field loads the typed address and closes the history popup.
 */
class UrlEditTextKeyListener implements View.OnKeyListener {
    private final WindowsIE windowsIE;

    UrlEditTextKeyListener(WindowsIE windowsIE) {
        this.windowsIE = windowsIE;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        if (this.windowsIE.popupView != null) {
            this.windowsIE.popupView.setVisibility(View.GONE);
        }
        this.windowsIE.loadUrl(this.windowsIE.getUrl());
        return true;
    }
}
