/*
 * On the address field, an Enter key-down loads the typed text through WindowsIE.loadUrl and
 * consumes the key.
 */
package com.velraNia;

import android.view.KeyEvent;
import android.view.View;

import com.miraria.control.LabeledEditField;

class WindowsIEUrlKeyListener implements View.OnKeyListener {
    private final WindowsIE windowsIE;

    WindowsIEUrlKeyListener(WindowsIE windowsIE) {
        this.windowsIE = windowsIE;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            // The view must be a LabeledEditField, or this cast throws ClassCastException.
            this.windowsIE.loadUrl(((LabeledEditField) v).getText());
            return true;
        } else {
            return false;
        }
    }
}
