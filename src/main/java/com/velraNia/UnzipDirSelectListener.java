/*
 * Handles the choice of a target folder for extracting a zip. It removes the folder picker and,
 * unless the event is CloseEvent, shows a progress dialog and runs an UnzipTask in the background.
 * That task reports to an UnzipResultHandler holding the dialog and the folder.
 */
package com.velraNia;

import android.app.ProgressDialog;

import com.velraNia.newmobiletool.BackgroundExecutor;
import com.miraria.control.EventPool;

/**
 * decompress event
 */
class UnzipDirSelectListener extends EventPool.EventListener {
    final MyComputer computer;
    final String zipPath;

    UnzipDirSelectListener(MyComputer computer, EventPool eventPool, String zipPath) {
        eventPool.super();
        this.computer = computer;
        this.zipPath = zipPath;
    }

    @Override
    public void onOperate(EventPool.OperateEvent event) {
        String zipDir = event.getData().toString();
        // The picker is removed before the close check, so it disappears whether the user picked a
        // folder or closed the picker.
        computer.removeSelectDirViews();
        if (zipDir.equals("CloseEvent"))
            return;
        ProgressDialog mProgressDialog = ProgressDialog.show(computer.context,
                computer.context.getString(R.string.Tips),
                computer.context.getString(R.string.UnZipProcessTips),
                true);
        UnzipResultHandler resultHandler = new UnzipResultHandler(this, mProgressDialog, zipDir);
        BackgroundExecutor.getInstance().execute(new UnzipTask(this, zipDir, resultHandler));
    }
}
