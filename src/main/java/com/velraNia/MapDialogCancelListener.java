package com.velraNia;

import android.content.DialogInterface;

/**
 * Closes the dialog only.
 */
class MapDialogCancelListener implements DialogInterface.OnClickListener {
    final MapNavigator navigator;
    MapDialogCancelListener(MapNavigator navigator) { this.navigator = navigator; }
    public void onClick(DialogInterface dialog, int which) { dialog.cancel(); }
}
