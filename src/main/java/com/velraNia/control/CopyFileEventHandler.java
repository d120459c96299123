/*
 * Receives the chosen destination folder as event data and starts copying the stored source file
 * there. It clears the owner's folder selection, shows an indeterminate progress dialog, and hands
 * a CopyFileTask to the background executor. The task reports back through a CopyFileHandler,
 * which closes that dialog.
 */
package com.velraNia.control;

import android.app.ProgressDialog;

import com.velraNia.R;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.miraria.control.EventPool;

import java.io.File;

class CopyFileEventHandler extends EventPool.EventListener {
    CopyFileEventHandler(FileSearchView owner, EventPool eventpool, String folderPath, File file) {
        eventpool.super();
        this.owner = owner;
        targetName = folderPath;
        sourceFile = file;
    }

    @Override
    public void onEvent(EventPool.OperateEvent operateevent) {
        String targetPath = operateevent.getData().toString();
        // The selection is cleared before the close check, so it is also removed when the folder
        // picker is dismissed without a choice.
        owner.removeSelectDirs();
        if (targetPath.equals("CloseEvent"))
            return;
        ProgressDialog currentProgress = ProgressDialog.show(owner.context, owner.context.getString(R.string.Tips), owner.context.getString(R.string.CopyTips), true);
        CopyFileHandler handler = new CopyFileHandler(this, currentProgress);
        BackgroundExecutor.getInstance().execute(new CopyFileTask(this, targetPath, handler));
    }

    final FileSearchView owner;
    /**
     * This holds the constructor's folderPath argument and is used only as the name shown in the
     * result toast.
     */
    final String targetName;
    final File sourceFile;

}
