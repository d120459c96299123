/*
 * Dialog button listener that cancels its dialog, which also fires any cancel listener set on that
 * dialog.
 */
package com.velraNia.newmobiletool;

import android.content.DialogInterface;

final class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
