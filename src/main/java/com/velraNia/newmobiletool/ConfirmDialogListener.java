/*
 * Dialog button listener that opens the cloud PC menu through CloudPcHelper with the context
 * captured at construction, whichever button was pressed.
 */
package com.velraNia.newmobiletool;

import android.content.Context;
import android.content.DialogInterface;

final class ConfirmDialogListener implements android.content.DialogInterface.OnClickListener {
    final Context context;

    ConfirmDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CloudPcHelper.openCloudPcMenu(context);
    }
}
