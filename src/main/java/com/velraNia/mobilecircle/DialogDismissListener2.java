/*
 * Dismiss listener that VideoPublishView.publish attaches to the upload progress dialog; its
 * callback has an empty body.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnDismissListener {
    final VideoPublishView owner;

    DialogDismissListener2(VideoPublishView owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
