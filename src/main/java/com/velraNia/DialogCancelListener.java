/*
 * Dialog button handler whose only action is to cancel its dialog, whichever button was pressed.
 */
package com.velraNia;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

    final AppSortView owner;

    DialogCancelListener(AppSortView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
