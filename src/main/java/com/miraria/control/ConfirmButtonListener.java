/*
 * Handles a confirm tap in the compact layout: it does nothing without a confirm listener,
 * otherwise calls it and closes the dialog unless dismissOnConfirm was turned off.
 */
package com.miraria.control;

import android.view.View;

class ConfirmButtonListener implements android.view.View.OnClickListener {
   final CustomAlertDialog dialog;

   ConfirmButtonListener(CustomAlertDialog _Dialog)
   {
       this.dialog = _Dialog;
   }

   @Override
   public void onClick(View arg0)
   {
		if(dialog.confirmListener!=null) {
			dialog.confirmListener.onClick(dialog,0);
			// Set after the listener has run, so the listener still sees the previous code, and
			// the next dismiss reports "Confirm".
			dialog.resultCode = "Confirm";
			if(dialog.dismissOnConfirm)
				dialog.dismiss();
		}
   }
}
