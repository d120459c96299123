/*
 * Dialog button handler whose click performs no action at all.
 */
package com.velraNia;

import android.content.DialogInterface;

final class NoOpClickListenerA implements DialogInterface.OnClickListener {
    NoOpClickListenerA() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
