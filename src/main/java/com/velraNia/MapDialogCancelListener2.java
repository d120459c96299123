/*
 * Dialog button listener whose sole action is cancelling the dialog it was clicked on, closing it
 * without further effect.
 */
package com.velraNia;

import android.content.DialogInterface;

class MapDialogCancelListener2 implements DialogInterface.OnClickListener {
    final MapNavigator navigator;

    MapDialogCancelListener2(MapNavigator mapNavigator) {
        this.navigator = mapNavigator;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
