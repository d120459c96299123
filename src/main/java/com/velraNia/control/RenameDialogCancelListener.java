/*
 * Cancel button of the rename dialog: it only cancels the dialog, so the stored app title and
 * ListApp are left unchanged.
 */
package com.velraNia.control;

import android.content.DialogInterface;

class RenameDialogCancelListener implements DialogInterface.OnClickListener {
   final AppMenuView menuView;

   RenameDialogCancelListener(AppMenuView menuView) {
      this.menuView = menuView;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
