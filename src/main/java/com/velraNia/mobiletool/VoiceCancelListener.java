/*
 * Cancel button handler for the volume dialog: it cancels the dialog without saving any volume,
 * then calls the optional callback with null.
 */
package com.velraNia.mobiletool;

import android.content.DialogInterface;

import com.velraNia.mobilecircle.tool.ResultCallback2;

final class VoiceCancelListener implements DialogInterface.OnClickListener {
    final ResultCallback2 callback;

    VoiceCancelListener(ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        if (callback != null) {
            callback.onResult(null);
        }
    }
}
