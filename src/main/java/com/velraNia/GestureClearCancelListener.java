package com.velraNia;

import android.content.DialogInterface;

/**
 * Only closes the clear-all dialog.
 */
class GestureClearCancelListener implements DialogInterface.OnClickListener {
    final GestureListWnd window;

    GestureClearCancelListener(GestureListWnd gestureLockListWnd) {
        this.window = gestureLockListWnd;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
