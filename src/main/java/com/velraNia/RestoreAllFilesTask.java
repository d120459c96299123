/*
 * Clears the computer's cached apk list, restores every recycle-bin entry and posts one of two
 * codes to the computer's messageHandler for success or failure.
 */
package com.velraNia;

import com.velraNia.mobilecircle.tool.RecycleBin;

/**
 * Restores everything in the recycle bin and reports the result through the computer's message
 * handler.
 */
class RestoreAllFilesTask implements Runnable {
    final RecycleOperationHandler owner;

    RestoreAllFilesTask(RecycleOperationHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // 还原所有
            if (owner.computer.apkItems != null) {
                owner.computer.apkItems.clear();
                owner.computer.apkItems = null;
            }
            RecycleBin.restoreAll();

            // This code is sent only when restoreAll completes without throwing.
            owner.computer.messageHandler.sendEmptyMessage(11027);
        } catch (Exception e) {
            // Any exception, whether from clearing the list or from the restore, sends this code
            // instead of the success code.
            owner.computer.messageHandler.sendEmptyMessage(11028);
            e.printStackTrace();
        }
    }
}
