package com.velraNia;

import android.content.DialogInterface;

/**
 * Closes the dialog only.
 */
class MapDialogDismissListener implements DialogInterface.OnClickListener {
    final MapNavigator navigator;
    MapDialogDismissListener(MapNavigator navigator) { this.navigator = navigator; }
    public void onClick(DialogInterface dialog, int which) { dialog.cancel(); }
}
