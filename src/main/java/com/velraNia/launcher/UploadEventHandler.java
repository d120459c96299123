/*
 * Handles the upload picker's result: it closes the "UploadDir" window and, for any value except
 * "CloseEvent", broadcasts the chosen file path as the "filePath" extra with action
 * com.upload.success.
 */
package com.velraNia.launcher;

import android.content.Intent;

import com.miraria.control.EventPool;

class UploadEventHandler extends EventPool.EventListener {
    final Launcher launcher;

    UploadEventHandler(Launcher launcher, EventPool pool) {
        pool.super();
        this.launcher = launcher;
    }

    @Override
    public void onEvent(EventPool.OperateEvent arg) {
        String filePath = arg.getValue().toString();
        this.launcher.closeWindow("UploadDir");
        if (!filePath.equals("CloseEvent")) {
            Intent intent = new Intent();
            intent.putExtra("filePath", filePath);
            intent.setAction("com.upload.success");
            this.launcher.sendBroadcast(intent);
        }
    }
}
