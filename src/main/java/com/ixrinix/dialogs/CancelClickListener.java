/*
 * Dialog button listener that cancels whichever dialog was clicked.
 */
package com.ixrinix.dialogs;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
