/*
 * After an upload succeeds, broadcasts the file path and passes it once to the waiting tool.
 */
package com.velraNia.launcher;

import android.content.Intent;

class UploadSuccessRunnable implements Runnable {

    final QQImageTask owner;

    UploadSuccessRunnable(QQImageTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Intent i = new Intent();
        i.putExtra("filePath", owner.filePath);
        i.setAction("com.upload.success");
        owner.launcher.sendBroadcast(i);

        // activeTool is cleared after use, so one upload notifies it once.
        if (owner.launcher.activeTool != null) {
            owner.launcher.activeTool.onResult(owner.filePath);
            owner.launcher.activeTool = null;
        }
    }

}
