/*
 * Dialog button handler that only cancels the clicked dialog, like ArticleCancelDialogListener.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class DialogCancelListener2 implements DialogInterface.OnClickListener {
    final CircleArticleView owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    DialogCancelListener2(CircleArticleView owner) {
        this.owner = owner;
    }
}
