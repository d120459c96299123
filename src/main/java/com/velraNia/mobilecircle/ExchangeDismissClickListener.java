/*
 * Dialog button listener that cancels its dialog when pressed and makes no call on the exchange
 * controller.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class ExchangeDismissClickListener implements DialogInterface.OnClickListener {
    final ExchangViewControl control;

    ExchangeDismissClickListener(ExchangViewControl exchangViewControl) {
        this.control = exchangViewControl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
