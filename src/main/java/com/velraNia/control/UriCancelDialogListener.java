/*
 * Dialog button handler that cancels the clicked dialog, which also runs any cancel listener that
 * dialog has.
 */
package com.velraNia.control;

import android.content.DialogInterface;

class UriCancelDialogListener implements DialogInterface.OnClickListener {

	final CommonOpenUri activity;

    UriCancelDialogListener( CommonOpenUri activity ) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
