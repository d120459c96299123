/*
 * Dialog button handler that only cancels the dialog; the window and its result are left
 * untouched.
 */
package com.velraNia;

import android.content.DialogInterface;

class FlashDismissListener implements DialogInterface.OnClickListener {
    final FlashWnd window;

    FlashDismissListener(FlashWnd wnd) {
        window = wnd;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
