/*
 * Cancels the dialog whose button it is bound to, and does nothing else when that button is
 * pressed.
 */
package com.velraNia;

import android.content.DialogInterface;

class FavorateCancelListener implements DialogInterface.OnClickListener {
    final MapNavigator navigator;

    FavorateCancelListener(MapNavigator mapNavigator) {
        this.navigator = mapNavigator;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
