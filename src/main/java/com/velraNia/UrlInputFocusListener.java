package com.velraNia;

import android.view.View;

/**
 * The history popup follows the address field's focus.
 */
class UrlInputFocusListener implements View.OnFocusChangeListener {
    private final WindowsIE windowsIE;

    UrlInputFocusListener(WindowsIE windowsIE) {
        this.windowsIE = windowsIE;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.windowsIE.historyPopupEnabled = hasFocus;
        if (!hasFocus && this.windowsIE.popupView != null) {
            this.windowsIE.popupView.setVisibility(View.GONE);
        }
    }
}
