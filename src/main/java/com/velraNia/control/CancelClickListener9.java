/*
 * Closes the weather dialog when its cancel button is pressed.
 */
package com.velraNia.control;

import android.content.DialogInterface;

/**
 * Cancel button handler for the weather dialog; it closes the dialog and leaves the pending
 * selection untouched.
 */
class CancelClickListener9 implements DialogInterface.OnClickListener {
   final WeatherView weatherView;

   CancelClickListener9(WeatherView weatherView) {
      this.weatherView = weatherView;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // cancel() rather than dismiss() also runs any OnCancelListener set on the dialog, so
      // cancel-side cleanup still happens.
      dialog.cancel();
   }
}
