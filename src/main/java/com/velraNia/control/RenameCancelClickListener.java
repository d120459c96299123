package com.velraNia.control;

import android.content.DialogInterface;

/**
 * cancel(), unlike dismiss(), also fires the dialog's OnCancelListener.
 */
class RenameCancelClickListener implements android.content.DialogInterface.OnClickListener {
    RenameCancelClickListener(FileSearchView filesearchview) {
        owner = filesearchview;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    final FileSearchView owner;
}
