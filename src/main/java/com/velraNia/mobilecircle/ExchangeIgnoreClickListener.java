/*
 * Dialog button listener with an empty click body, so pressing its button runs no code of its own
 * here.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class ExchangeIgnoreClickListener implements DialogInterface.OnClickListener {
    final ExchangViewControl control;

    ExchangeIgnoreClickListener(ExchangViewControl exchangViewControl) {
        this.control = exchangViewControl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
