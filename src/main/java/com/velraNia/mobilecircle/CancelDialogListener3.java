/*
 * Dialog button handler that cancels its dialog for any button index and changes nothing on the
 * PublishView.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class CancelDialogListener3 implements DialogInterface.OnClickListener {
    final PublishView publishView;

    CancelDialogListener3(PublishView publishView) {
        this.publishView = publishView;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }
}
