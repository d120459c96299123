/*
 * Refreshes the about-me list through an AsyncTask. The background step does no work and returns
 * null. onPostExecute then runs on the UI thread and hands the host's items to updateList.
 */
package com.velraNia.mobilecircle;

import android.os.AsyncTask;

class RefreshAsyncTask extends AsyncTask<Void, Void, Void> {
    final AboutMeListView.Refresher host;

    RefreshAsyncTask(AboutMeListView.Refresher refresher) {
        host = refresher;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runTask(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onTaskDone(result);
    }

    protected Void runTask(Void... params) {
        return null;
    }

    protected void onTaskDone(Void result) {
        host.outer.updateList(host.outer.items);
    }
}
