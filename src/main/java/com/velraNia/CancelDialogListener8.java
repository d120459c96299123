/*
 * Cancels the dialog it is attached to, whichever button index the click reports.
 */
package com.velraNia;

import android.content.DialogInterface;

class CancelDialogListener8 implements DialogInterface.OnClickListener {
  final ClassifyAndroidPage owner;

  CancelDialogListener8(ClassifyAndroidPage owner) {
    this.owner = owner;
  }

  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
