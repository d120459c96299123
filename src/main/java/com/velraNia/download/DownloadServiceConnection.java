/*
 * Receives the DownLoadService binding, stores the service on the view, and posts handler message
 * 0 so that DownloadHandler gives the adapter the service. Disconnection does nothing, so the view
 * keeps its last service reference.
 */
package com.velraNia.download;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class DownloadServiceConnection implements ServiceConnection {

    final DownloadManageView owner;

    DownloadServiceConnection(DownloadManageView owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    /* (non-Javadoc)
     * @see android.content.ServiceConnection#onServiceConnected(android.content.ComponentName, android.os.IBinder)
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // instanceof is false for null too, so any other binder is ignored and no message is sent.
        if (service != null && service instanceof DownLoadService.ServiceBinder) {
            DownLoadService.ServiceBinder binder = (DownLoadService.ServiceBinder) service;
            owner.downloadService = binder.getService();
            owner.handler.sendEmptyMessage(0);
        }
    }
}
