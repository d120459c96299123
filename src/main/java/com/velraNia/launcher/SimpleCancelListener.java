/*
 * Stateless dialog button handler that only cancels the dialog it was clicked in.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

final class SimpleCancelListener implements DialogInterface.OnClickListener {
    SimpleCancelListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
