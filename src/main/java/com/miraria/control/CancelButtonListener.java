/*
 * Handles a cancel tap in the compact dialog layout: it does nothing when no cancel listener is
 * set; otherwise it records "Cancel", calls the listener with which 0 and dismisses, and the
 * dismiss reports that code.
 */
package com.miraria.control;

import android.view.View;

class CancelButtonListener implements android.view.View.OnClickListener {
   final CustomAlertDialog dialog;

   CancelButtonListener(CustomAlertDialog _Dialog)
   {
       this.dialog = _Dialog;
   }

   @Override
   public void onClick(View arg0)
   {
		if(dialog.cancelListener!=null) {
			dialog.resultCode = "Cancel";
			dialog.cancelListener.onClick(dialog, 0);
			dialog.dismiss();
		}				
   }
}
