/*
 * Cancels the dismiss-room confirmation dialog when its "no" button is pressed, leaving the room
 * untouched.
 */
package com.velraNia;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnClickListener {
  final DismissRoomClickListener owner;

  CancelDismissListener(DismissRoomClickListener owner) {
    this.owner = owner;
  }

  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
