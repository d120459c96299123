/*
 * Dialog button handler that only cancels the dialog, which fires any cancel listener set on it.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ArticleListPage outer;

    DismissDialogListener(ArticleListPage articleListPage) {
        outer = articleListPage;
    }

    public void onClick(DialogInterface dialogInterface, int id2) {
        dialogInterface.cancel();
    }
}
