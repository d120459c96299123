/*
 * Dialog button handler that opens PublishView's preview dialog, whichever button was pressed.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class SubmitDialogListener implements DialogInterface.OnClickListener {
    final PublishView publishView;

    SubmitDialogListener(PublishView publishView) {
        this.publishView = publishView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.publishView.showPreviewDialog();
    }
}
