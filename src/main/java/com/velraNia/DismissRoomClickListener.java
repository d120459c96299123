/*
 * Opens a yes/no confirmation before a room is dismissed.
 */
package com.velraNia;

import android.view.View;

import com.miraria.control.CustomAlertDialog;

class DismissRoomClickListener implements View.OnClickListener {
  final QQGroupDetailView owner;

  DismissRoomClickListener(QQGroupDetailView owner) {
    this.owner = owner;
  }

  public void onClick(View v) {
    CustomAlertDialog alertDialog = new CustomAlertDialog(owner.context81);
    // The message inserts the group's name into the dismiss_room_tips format string; "yes" starts
    // ConfirmDismissListener's server call, and "no" only cancels.
    alertDialog.setTitle(owner.context81.getString(R.string.Tips))
      .setMessage(String.format(owner.context81.getString(R.string.dismiss_room_tips), new Object[] { owner.groupInfo
            .getName() }))
      .setIcon(R.drawable.icon_question)
      .setConfirm(owner.context81.getString(R.string.yes), new ConfirmDismissListener(this))
      .setCancel(owner.context81.getString(R.string.no), new CancelDismissListener(this))
      .show();
  }
}
