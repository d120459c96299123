/*
 * Confirm handler for deleting files. Pressing the button passes a DeleteFilesTask, which reads
 * this listener's computer and path list, to the background executor, so moving files into the
 * recycle bin happens off the UI thread.
 */
package com.velraNia;

import android.content.DialogInterface;

import com.velraNia.newmobiletool.BackgroundExecutor;

import java.util.List;

class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
    final MyComputer computer;
    final List paths;

    DeleteConfirmListener(MyComputer computer, List paths) {
        this.computer = computer;
        this.paths = paths;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Asynchronous deletion of a file
        BackgroundExecutor.getInstance().execute(new DeleteFilesTask(this));
    }
}
