/*
 * Negative-button listener for the leave prompt built in VideoPublishView.onRefresh; it only
 * cancels the dialog, so the publish view stays open.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class DialogCancelListener3 implements DialogInterface.OnClickListener {
    final VideoPublishView owner;

    DialogCancelListener3(VideoPublishView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
