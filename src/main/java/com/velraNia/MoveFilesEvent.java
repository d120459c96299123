/*
 * Starts a move once the event pool supplies a destination directory; the data "CloseEvent" only
 * clears the picker views. The work runs on BackgroundExecutor and reports back through
 * MoveFilesHandler.
 */
package com.velraNia;

import android.app.ProgressDialog;

import com.velraNia.newmobiletool.BackgroundExecutor;
import com.miraria.control.EventPool;

import java.util.List;

class MoveFilesEvent extends EventPool.EventListener {
    final MyComputer computer;
    final List<String> files;

    MoveFilesEvent(MyComputer computer, EventPool eventPool, List<String> list) {
        eventPool.super();
        this.computer = computer;
        this.files = list;
    }

    @Override
    public void onEvent(EventPool.OperateEvent e) {
        String cmd = e.getData().toString();
        computer.removeSelectDirViews();

        if (cmd.equals("CloseEvent")) {
            return;
        }

        ProgressDialog progressDialog = ProgressDialog.show(
                computer.context11,
                computer.context11.getString(R.string.Tips), computer.context11
                        .getString(R.string.MoveFileTips), true);

        // The handler is built before the worker starts because a Handler made with the
        // no-argument constructor binds to the Looper of the thread that creates it.
        final MoveFilesHandler changeHandler = new MoveFilesHandler(this, progressDialog, cmd);
        BackgroundExecutor.getInstance().execute(new MoveFilesRunnable(this, cmd, changeHandler));
    }
}
