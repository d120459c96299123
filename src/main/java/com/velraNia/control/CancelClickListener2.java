/*
 * Cancel button of the password dialog: closes the dialog and empties the unlock view's visible
 * field.
 */
package com.velraNia.control;

import android.content.DialogInterface;

class CancelClickListener2
  implements DialogInterface.OnClickListener
{
  final PasswordLongClickListener longClickListener;

  CancelClickListener2(PasswordLongClickListener longClickListener)
  {
    this.longClickListener = longClickListener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
    this.longClickListener.unlockView.input.setText("");
  }
}
