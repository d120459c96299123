/*
 * Click handler on the browser window. It writes an empty value over the saved browsing history in
 * ConfigPrefs, then hides popupView.
 */
package com.velraNia;

import android.view.View;

import com.ixrinix.ConfigPrefs;

/**
 * Clears the browsing history kept for the address field and hides its popup.
 */
class ClearHistoryClickListener implements View.OnClickListener {
    private final WindowsIE windowsIE;

    ClearHistoryClickListener(WindowsIE windowsIE) {
        this.windowsIE = windowsIE;
    }

    @Override
    public void onClick(View v) {
        // History is emptied by saving an empty string under BROWSINGCACHE; the key itself is
        // kept.
        ConfigPrefs.saveString(this.windowsIE.context13, "BROWSINGCACHE", "");
        this.windowsIE.popupView.setVisibility(View.GONE);
    }
}
