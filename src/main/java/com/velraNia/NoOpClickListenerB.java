/*
 * Dialog button handler whose click performs no action at all.
 */
package com.velraNia;

import android.content.DialogInterface;

final class NoOpClickListenerB implements DialogInterface.OnClickListener {
    NoOpClickListenerB() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
