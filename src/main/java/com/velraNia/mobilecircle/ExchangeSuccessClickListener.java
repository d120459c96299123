/*
 * Dialog button shown after an exchange result: the Common result is captured when the dialog is
 * built, and only a success value of 1 makes the click notify the launcher, while any other value
 * does nothing.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

import com.velraNia.mobilecircle.entity.Common;

class ExchangeSuccessClickListener implements DialogInterface.OnClickListener {
    final ExchangViewControl control;
    final Common common;

    ExchangeSuccessClickListener(ExchangViewControl exchangViewControl, Common common) {
        this.control = exchangViewControl;
        this.common = common;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.common.getSuccess() == 1) {
            this.control.notifyLauncher();
        }

    }
}
