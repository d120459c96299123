/*
 * Closes RecorderVideoActivity when the only button of the dialog shown for unmounted external
 * storage is pressed.
 */
package com.velraNia.content;

import android.content.DialogInterface;

class NoSdCardOkListener implements DialogInterface.OnClickListener {
    final RecorderVideoActivity activity;

    NoSdCardOkListener(RecorderVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
