/*
 * A dialog button handler that calls ExchangViewControl.submitExchange with the key captured at
 * construction. The button index is ignored, so any button it is attached to submits.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class ExchangeDialogClickListener implements DialogInterface.OnClickListener {
   final ExchangViewControl control;
   final String key;

   ExchangeDialogClickListener(ExchangViewControl control, String key) {
      this.control = control;
      this.key = key;
   }

   public void onClick(DialogInterface dialog, int which) {
      this.control.submitExchange(this.key);
   }
}
