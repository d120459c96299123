/*
 * Dialog button handler that cancels the dialog and does nothing more.
 */
package com.velraNia.newmobiletool;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
