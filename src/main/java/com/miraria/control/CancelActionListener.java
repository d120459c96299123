/*
 * Handles a cancel tap in the inflated dialog layout: it calls the dialog's cancel listener with
 * which 0, then dismisses the dialog.
 */
package com.miraria.control;

import android.view.View;

class CancelActionListener implements android.view.View.OnClickListener {
   final CustomAlertDialog dialog;

   CancelActionListener(CustomAlertDialog _Dialog)
   {
       this.dialog = _Dialog;
   }

   @Override
   public void onClick(View arg0)
   {
		// No null check is needed: inflateLayout attaches this listener only when cancelListener
		// is non-null.
		dialog.cancelListener.onClick(dialog,0);
		dialog.dismiss();
   }
}
