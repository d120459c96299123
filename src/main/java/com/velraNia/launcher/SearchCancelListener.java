/*
 * Search cancel handler that removes itself from the SearchManager and then restores the
 * launcher's search state.
 */
package com.velraNia.launcher;

import android.app.SearchManager;

class SearchCancelListener implements SearchManager.OnCancelListener {

    final Launcher launcher;
    final SearchManager manager;

    SearchCancelListener(Launcher launcher, SearchManager manager) {
        this.launcher = launcher;
        this.manager = manager;
    }

    @Override
    public void onCancel() {
        // Clearing the listener makes this handler run once per registration.
        manager.setOnCancelListener(null);
        launcher.restoreSearch();
    }
}
