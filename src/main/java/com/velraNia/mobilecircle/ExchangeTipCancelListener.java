/*
 * Confirm handler of the exchange tip dialog; pressing confirm only cancels the dialog and leaves
 * the exchange view as it is.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class ExchangeTipCancelListener implements DialogInterface.OnClickListener
        {
final ExchangeResultCallback2 owner;

ExchangeTipCancelListener(ExchangeResultCallback2 owner) {
        this.owner = owner;
        }

@Override
public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        }
        }
