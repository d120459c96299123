package com.velraNia;

import android.content.DialogInterface;

/**
 * Button handler that only cancels the dialog; the outer reference is kept but unused.
 */
class CancelPromptListener implements DialogInterface.OnClickListener {
    final ChatThemeEventListener this$1;

    CancelPromptListener(ChatThemeEventListener chatthemeeventlistener) {
        this.this$1 = chatthemeeventlistener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
