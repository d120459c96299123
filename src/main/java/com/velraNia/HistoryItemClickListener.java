/*
 * Handles a tap in the address history popup of WindowsIE: it hides the popup, then loads the page
 * for that entry.
 */
package com.velraNia;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * Picks an entry of the address history popup; the first entry searches the typed text.
 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    private final WindowsIE windowsIE;
    private final List<String> items;

    HistoryItemClickListener(WindowsIE windowsIE, List<String> items) {
        this.windowsIE = windowsIE;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored when there is no list or the position lies past its end.
        if (this.items == null || position >= this.items.size()) {
            return;
        }
        this.windowsIE.popupView.setVisibility(View.GONE);
        // Position 0 loads windowsIE.getUrl() instead of items.get(0), so that entry's own text is
        // not used.
        this.windowsIE.loadUrl(position == 0 ? this.windowsIE.getUrl() : this.items.get(position));
    }
}
