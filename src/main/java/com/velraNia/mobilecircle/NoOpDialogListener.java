/*
 * Dialog button handler that keeps a PublishView but ignores every click.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final PublishView publishView;

    NoOpDialogListener(PublishView publishView) {
        this.publishView = publishView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
