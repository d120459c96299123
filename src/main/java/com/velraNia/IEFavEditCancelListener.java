/*
 * Dialog button handler that only cancels the dialog it belongs to and leaves the favourites
 * editor untouched.
 */
package com.velraNia;

import android.content.DialogInterface;

class IEFavEditCancelListener implements DialogInterface.OnClickListener {
    final IEFavEditWnd owner;
    IEFavEditCancelListener(IEFavEditWnd owner) { this.owner = owner; }
    public void onClick(DialogInterface dialog, int which) { dialog.cancel(); }
}
