/*
 * Closes RecorderVideoActivity when the camera error dialog's only button is pressed, whichever
 * button index is passed.
 */
package com.velraNia.content;

import android.content.DialogInterface;

class FinishOnOkListener implements DialogInterface.OnClickListener {

    final RecorderVideoActivity activity;

    FinishOnOkListener(RecorderVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
