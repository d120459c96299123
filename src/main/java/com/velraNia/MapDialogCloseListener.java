package com.velraNia;

import android.content.DialogInterface;

/**
 * Closes the dialog only.
 */
class MapDialogCloseListener implements DialogInterface.OnClickListener {
    final MapNavigator navigator;
    MapDialogCloseListener(MapNavigator navigator) { this.navigator = navigator; }
    public void onClick(DialogInterface dialog, int which) { dialog.cancel(); }
}
