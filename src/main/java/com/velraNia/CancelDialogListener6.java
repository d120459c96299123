package com.velraNia;

import android.content.DialogInterface;

/**
 * Button handler that only cancels the dialog; the stored outer listener is never read.
 */
class CancelDialogListener6 implements DialogInterface.OnClickListener {
    final ChatThemeEventListener this$1;

    CancelDialogListener6(ChatThemeEventListener chatthemeeventlistener) {
        this.this$1 = chatthemeeventlistener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
