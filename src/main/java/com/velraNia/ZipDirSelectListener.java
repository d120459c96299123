/*
 * Handles the choice of an archive path when compressing. It removes the folder picker and, unless
 * the event is CloseEvent, shows a progress dialog and runs a ZipTask on the background executor.
 * The task's finish message goes to a ZipResultHandler.
 */
package com.velraNia;

import android.app.ProgressDialog;
import android.os.Handler;

import com.velraNia.newmobiletool.BackgroundExecutor;
import com.miraria.control.EventPool;

import java.util.List;

/**
 * compress event
 */
class ZipDirSelectListener extends EventPool.EventListener {
    final MyComputer computer;
    final List paths;
    ZipDirSelectListener(MyComputer computer, EventPool eventPool, List paths) {
        eventPool.super();
        this.computer = computer;
        this.paths = paths;
    }

    @Override
    public void onOperate(EventPool.OperateEvent event) {
        String zipPath = event.getData().toString();
        computer.removeSelectDirViews();
        if (zipPath.equals("CloseEvent"))
            return;
        ProgressDialog progressDialog = ProgressDialog.show(computer.context,
                computer.context.getString(R.string.Tips),
                computer.context.getString(R.string.SelectZipDirTips),
                true);
        // The handler keeps both the dialog and the archive path, so it can dismiss the dialog and
        // open the archive's folder when zipping ends.
        Handler resultHandler = new ZipResultHandler(this, progressDialog, zipPath);
        BackgroundExecutor.getInstance().execute(new ZipTask(this, zipPath, resultHandler));
    }
}
