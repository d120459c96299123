/*
 * Timer task that adds WindowsIE.pendingUrl to the history list only if no equal entry is already
 * there, and counts each addition in pendingNewsCount.
 */
package com.velraNia;

import android.text.TextUtils;

import java.util.TimerTask;

class HistoryRecordTask extends TimerTask {
    private final WindowsIE windowsIE;

    HistoryRecordTask(WindowsIE windowsIE) {
        this.windowsIE = windowsIE;
    }

    @Override
    public void run() {
        boolean found = false;
        // An empty or null pendingUrl skips the search, so found stays false and that empty value
        // is still appended and counted.
        if (!TextUtils.isEmpty(this.windowsIE.pendingUrl)) {
            for (int i = 0; i < this.windowsIE.history.size(); i++) {
                String entry = this.windowsIE.history.get(i);
                if (entry != null && entry.equals(this.windowsIE.pendingUrl)) {
                    found = true;
                    break;
                }
            }
        }

        if (!found) {
            this.windowsIE.pendingNewsCount++;
            this.windowsIE.history.add(this.windowsIE.pendingUrl);
        }
    }
}
