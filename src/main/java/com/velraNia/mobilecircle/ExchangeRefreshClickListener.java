/*
 * Dialog button listener that, when pressed, asks the exchange controller to run openWechatProfile
 * and does not touch the dialog itself.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class ExchangeRefreshClickListener implements DialogInterface.OnClickListener {
    final ExchangViewControl control;

    ExchangeRefreshClickListener(ExchangViewControl exchangViewControl) {
        this.control = exchangViewControl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        control.openWechatProfile();
    }
}
