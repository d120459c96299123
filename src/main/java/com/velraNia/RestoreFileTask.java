/*
 * Restores the single recycle-bin entry named by the owner's current item and posts a result code
 * to the computer's messageHandler. Restoring a file whose name ends in .apk first drops the
 * computer's cached apk list. The check uses the item's mText field and the restore uses getText.
 */
package com.velraNia;

import com.velraNia.mobilecircle.tool.RecycleBin;

class RestoreFileTask implements Runnable {
    final RecycleOperationHandler owner;

    RestoreFileTask(RecycleOperationHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // Only restoring an .apk file touches the cached apk list; other file types leave it
            // alone. The list is cleared and then nulled.
            if (owner.item.mText.endsWith(".apk")) {
                if (owner.computer.apkItems != null) {
                    owner.computer.apkItems.clear();
                    owner.computer.apkItems = null;
                }
            }

            // 还原文件
            RecycleBin.restoreFile(owner.item.getText());
            // This code is sent only if restoreFile returns without throwing. Any exception sends
            // the other code instead.
            owner.computer.messageHandler.sendEmptyMessage(11029);
        } catch (Exception e) {
            owner.computer.messageHandler.sendEmptyMessage(11020);
            e.printStackTrace();
        }
    }
}
