/*
 * Dismisses SelectDir's progress dialog on message code 1, the code the directory scan task sends
 * once listing ends; it ignores other codes.
 */
package com.velraNia.control;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {
    final SelectDir dir;
    DismissHandler(SelectDir selectDir) {
        dir = selectDir;
    }

    @Override
    public void handleMessage(Message message) {
        if ((message.what == 1) && (dir.progressDialog != null))
            dir.progressDialog.dismiss();
    }
}
