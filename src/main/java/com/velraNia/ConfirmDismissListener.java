/*
 * Handles the "yes" button of the dismiss-room dialog by sending the dismiss request to the
 * server.
 */
package com.velraNia;

import android.content.DialogInterface;

import com.velraNia.control.QqNetworkApi;

class ConfirmDismissListener implements DialogInterface.OnClickListener {
  final DismissRoomClickListener owner;

  ConfirmDismissListener(DismissRoomClickListener owner) {
    this.owner = owner;
  }

  public void onClick(DialogInterface dialog, int which) {
    // Reaches the detail view through the click listener that built the dialog;
    // DismissRoomCallback handles the server's answer.
    QqNetworkApi.setMessageGag(owner.owner.context81, "", owner.owner.groupInfo.getGroupId(), "5", "", new DismissRoomCallback(this));
  }
}
