/*
 * Dialog button handler that cancels its dialog, whichever button was pressed, and takes no other
 * action.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class CancelButtonListener implements DialogInterface.OnClickListener {
    final PublishView publishView;

    CancelButtonListener(PublishView publishView) {
        this.publishView = publishView;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }
}
