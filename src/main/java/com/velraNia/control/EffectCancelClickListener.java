/*
 * Cancel handler for the effect picker. It cancels the dialog and leaves the picked path and the
 * saved settings as they are.
 */
package com.velraNia.control;

import android.content.DialogInterface;

final class EffectCancelClickListener implements DialogInterface.OnClickListener {

    final EffectSelectDialog owner;

    EffectCancelClickListener(EffectSelectDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
