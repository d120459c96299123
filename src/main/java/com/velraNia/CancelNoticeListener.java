package com.velraNia;

import android.content.DialogInterface;

/**
 * Button handler that only cancels the dialog; the outer reference is unused.
 */
class CancelNoticeListener implements DialogInterface.OnClickListener {
    final ChatThemeEventListener this$1;

    CancelNoticeListener(ChatThemeEventListener chatthemeeventlistener) {
        this.this$1 = chatthemeeventlistener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
