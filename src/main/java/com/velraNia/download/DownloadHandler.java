/*
 * Turns messages into refreshes of the download view. Message 0 is sent once the service binds: it
 * resumes pending downloads and gives the adapter the service. Message 1 is sent after the
 * background load: it swaps in the loaded list, resumes, rebinds the adapter and updates the
 * buttons. Both branches do nothing while the adapter is null.
 */
package com.velraNia.download;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {

    final DownloadManageView owner;

    DownloadHandler(DownloadManageView owner) {
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see android.os.Handler#dispatchMessage(android.os.Message)
     */
    @Override
    public void dispatchMessage(Message msg) {
        // The base class runs any posted callback or handleMessage first, and the branches below
        // then act only on the what code.
        super.dispatchMessage(msg);
        if (msg.what == 0) {
            if (owner.adapter != null) {
                owner.resumePendingDownloads();
                owner.adapter.setService(owner.downloadService);
            }
        } else if (msg.what == 1) {
            if (owner.adapter != null) {
                // In the shown code only LoadTasksRunnable sends message 1, and its obj is the
                // list it loaded, so this unchecked cast matches it.
                owner.tasks = (java.util.List<DownloadTaskInfo>) msg.obj;
                // This runs after the swap, so the paused entries checked against the service are
                // the freshly loaded ones.
                owner.resumePendingDownloads();
                // Passes the new list to the adapter, because the tasks reference was just
                // swapped.
                owner.adapter.setItemsAndService(owner.tasks, owner.downloadService);
                owner.updateButtons();
            }
        }


    }
}
