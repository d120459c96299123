/*
 * Dialog button handler that cancels its dialog, whichever button was pressed.
 */
package com.velraNia.mobilecircle.tool;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
