/*
 * Dialog button handler that calls registerRecordReceiver on PublishView, whichever button was
 * pressed.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class ResetDialogListener implements DialogInterface.OnClickListener {
    final PublishView publishView;

    ResetDialogListener(PublishView publishView) {
        this.publishView = publishView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.publishView.registerRecordReceiver();
    }
}
