/*
 * Starts a copy once the event pool supplies a destination directory as the event data; the data
 * "CloseEvent" only clears the picker views. Otherwise an indeterminate progress dialog is shown
 * and CopyFilesRunnable runs on BackgroundExecutor with it.
 */
package com.velraNia;

import android.app.ProgressDialog;

import com.velraNia.newmobiletool.BackgroundExecutor;
import com.miraria.control.EventPool;

import java.util.List;

class CopyFilesEvent extends EventPool.EventListener {
    final MyComputer computer;
    final List<String> files;

    CopyFilesEvent(MyComputer myComputer, EventPool eventPool, List<String> list) {
        eventPool.super();
        this.computer = myComputer;
        this.files = list;
    }

    @Override
    public void onEvent(EventPool.OperateEvent e) {
        String cmd = e.getData().toString();
        // Picker views are removed before the check, so they also go away when the pool sends
        // "CloseEvent".
        computer.removeSelectDirViews();

        if (cmd.equals("CloseEvent")) {
            return;
        }

        final ProgressDialog progressDialog = ProgressDialog.show(
                computer.context11,
                computer.context11.getString(R.string.Tips), computer.context11
                        .getString(R.string.CopyTips), true);

        BackgroundExecutor.getInstance().execute(new CopyFilesRunnable(this, cmd, progressDialog));
    }
}
