/*
 * Dialog button handler that cancels the dialog, which also fires any cancel listener the dialog
 * has.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final ArticleListPage outer;

    CancelDialogListener(ArticleListPage articleListPage) {
        outer = articleListPage;
    }

    public void onClick(DialogInterface dialogInterface, int id2) {
        dialogInterface.cancel();
    }
}
