/*
 * Dialog button handler that only cancels the dialog it belongs to.
 */
package com.velraNia.newmobiletool;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
