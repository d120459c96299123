/*
 * Sets the owning FileSearchView's shared cancelled flag when the attached dialog is cancelled,
 * for example with the back key.
 */
package com.velraNia.control;

import android.content.DialogInterface;

class CancelFlagListener implements android.content.DialogInterface.OnCancelListener {
    CancelFlagListener(FileSearchView owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.cancelled = true;
    }

    final FileSearchView owner;
}
