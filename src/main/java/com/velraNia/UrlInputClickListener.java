package com.velraNia;

import android.view.View;

/**
 * A tap on the address field opens the history entries that match its text.
 */
class UrlInputClickListener implements View.OnClickListener {
    private final WindowsIE windowsIE;

    UrlInputClickListener(WindowsIE windowsIE) {
        this.windowsIE = windowsIE;
    }

    @Override
    public void onClick(View v) {
        this.windowsIE.historyPopupEnabled = true;
        this.windowsIE.showHistoryPopup(this.windowsIE.searchHistory(this.windowsIE.getUrl()));
    }
}
