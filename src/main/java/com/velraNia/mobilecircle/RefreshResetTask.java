/*
 * Restarts the owner's list from its first page after a round trip through the AsyncTask executor.
 * doInBackground does no work, and onPostExecute resets page to 0 and loads it on the UI thread.
 */
package com.velraNia.mobilecircle;

import android.os.AsyncTask;

class RefreshResetTask extends AsyncTask<Void, Void, Void> {
    final AboutMeListView.Loader outer;

    RefreshResetTask(AboutMeListView.Loader loader) {
        super();
        outer = loader;
    }

    @Override
    protected Void doInBackground(Void... result) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        outer.owner.page = 0;
        outer.owner.loadPage(outer.owner.page);
    }
}
