/*
 * Negative button of the membership prompt. It only cancels the dialog, which also fires any
 * cancel listener set on it.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class CancelBuyDialogListener implements DialogInterface.OnClickListener {
    final ArticleEventHandler handler;

    CancelBuyDialogListener(ArticleEventHandler articleEventHandler) {
        handler = articleEventHandler;
    }

    public void onClick(DialogInterface dialogInterface, int id2) {
        dialogInterface.cancel();
    }
}
