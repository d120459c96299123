package com.velraNia;

import android.content.DialogInterface;

/**
 * Cancel button of the group menu dialog; it only cancels the dialog.
 */
class SortMenuCancelListener implements DialogInterface.OnClickListener {

    final AppSortView owner;

    SortMenuCancelListener(AppSortView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
