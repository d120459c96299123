/*
 * Dialog button handler that sets the window's activity result to 0, which is
 * Activity.RESULT_CANCELED, and then cancels the dialog, whatever button was pressed.
 */
package com.velraNia;

import android.app.Activity;
import android.content.DialogInterface;

class FlashCancelListener implements DialogInterface.OnClickListener {
    final FlashWnd window;

    FlashCancelListener(FlashWnd wnd) {
        window = wnd;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        window.setResult(0);
        dialog.cancel();
    }
}
