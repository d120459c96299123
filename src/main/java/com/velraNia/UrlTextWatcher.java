package com.velraNia;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * While the address field has focus, typing narrows the history popup to matching entries.
 */
class UrlTextWatcher implements TextWatcher {
    private final WindowsIE windowsIE;

    UrlTextWatcher(WindowsIE windowsIE) {
        this.windowsIE = windowsIE;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (this.windowsIE.historyPopupEnabled) {
            this.windowsIE.showHistoryPopup(this.windowsIE.searchHistory(s.toString()));
        }
    }
}
