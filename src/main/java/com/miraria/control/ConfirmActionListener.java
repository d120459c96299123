/*
 * Handles a confirm tap in the inflated dialog layout: it calls the confirm listener, which
 * inflateLayout attaches only when non-null, and then dismisses in every case.
 */
package com.miraria.control;

import android.view.View;

class ConfirmActionListener implements android.view.View.OnClickListener {
   final CustomAlertDialog dialog;

   ConfirmActionListener(CustomAlertDialog _Dialog)
   {
       this.dialog = _Dialog;
   }

   @Override
   public void onClick(View arg0)
   {
		dialog.confirmListener.onClick(dialog,0);
		dialog.dismiss();
   }
}
