/*
 * Dismiss listener that holds a PublishView but does nothing when the dialog is dismissed.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final PublishView publishView;

    DismissListener(PublishView publishView) {
        this.publishView = publishView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
