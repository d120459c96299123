/*
 * Dialog button listener that passes a fixed action string, captured at construction, to the
 * exchange controller's submitExchange when pressed, so one class can serve several buttons.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class ExchangeActionClickListener implements DialogInterface.OnClickListener {
    final ExchangViewControl control;
    final String action;

    ExchangeActionClickListener(ExchangViewControl exchangViewControl, String action) {
        this.control = exchangViewControl;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        control.submitExchange(action);
    }
}
