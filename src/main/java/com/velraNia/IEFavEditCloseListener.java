/*
 * Dialog button handler that cancels its own dialog and does nothing else to the favourites
 * editing window.
 */
package com.velraNia;

import android.content.DialogInterface;

class IEFavEditCloseListener implements DialogInterface.OnClickListener {
    final IEFavEditWnd owner;
    IEFavEditCloseListener(IEFavEditWnd owner) { this.owner = owner; }
    public void onClick(DialogInterface dialog, int which) { dialog.cancel(); }
}
