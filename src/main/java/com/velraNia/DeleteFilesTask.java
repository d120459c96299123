/*
 * Runs on a background thread. It moves the selected paths into the recycle bin, records them in
 * the bin's config and refreshes the desktop, then tells the computer view to update its listing.
 */
package com.velraNia;

import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.RecycleBin;

class DeleteFilesTask implements Runnable {
    final DeleteConfirmListener confirmListener;

    DeleteFilesTask(DeleteConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void run() {
        try {
            // A null or empty path list ends the task without touching the recycle bin and without
            // sending any message to the handler.
            if (confirmListener.paths == null || confirmListener.paths.size() <= 0)
                return;
            RecycleBin.moveItemsTo(confirmListener.paths, com.ixrinix.Setting.recycleBinDir);
            RecycleBin.saveConfig(confirmListener.paths);
            Launcher.getLauncher(confirmListener.computer.context).refreshDesktop();
            // In the Apk directory the listing is reloaded by posting a ComputerRefreshTask. In
            // any other directory, message 11025 goes to the handler.
            if (confirmListener.computer.curDir == MyComputer.CurDir.Apk) {
                confirmListener.computer.messageHandler.post(new ComputerRefreshTask(this));
            } else {
                confirmListener.computer.messageHandler.sendEmptyMessage(11025);
            }
        } catch (Exception ex) {
            // Any failure in the move, the config save or the desktop refresh sends 11026 instead
            // of the success message.
            confirmListener.computer.messageHandler.sendEmptyMessage(11026);
            ex.printStackTrace();
        }
    }
}
