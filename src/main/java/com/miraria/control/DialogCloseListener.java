/*
 * Handles the compact dialog's close button: it records "Close", cancels a pending JsResult, and
 * dismisses, so the listener receives "Close".
 */
package com.miraria.control;

import android.view.View;

class DialogCloseListener implements android.view.View.OnClickListener {
   final CustomAlertDialog dialog;

   DialogCloseListener(CustomAlertDialog _Dialog)
   {
       this.dialog = _Dialog;
   }

   @Override
   public void onClick(View arg0) {
		dialog.resultCode = "Close";
		dialog.cancelJsResult();
		dialog.dismiss();
   }
}
