/*
 * Dialog button handler whose only action is cancelling the dialog that was clicked.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class ArticleCancelDialogListener implements DialogInterface.OnClickListener {
    final CircleArticleView owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel, unlike dismiss, also triggers any cancel listener set on the dialog.
        dialog.cancel();
    }


    ArticleCancelDialogListener(CircleArticleView owner) {
        this.owner = owner;
    }
}
