/*
 * Dialog button handler whose click performs no action at all.
 */
package com.velraNia;

import android.content.DialogInterface;

final class NoOpClickListenerC implements DialogInterface.OnClickListener {
    NoOpClickListenerC() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
