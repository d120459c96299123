/*
 * Closes the owning file view when its hide icon is clicked; the result matches the close icon.
 */
package com.velraNia;

import android.view.View;

class FileViewHideListener implements View.OnClickListener {
  final QQGroupFileView owner;

  FileViewHideListener(QQGroupFileView owner) {
    this.owner = owner;
  }

  public void onClick(View v) {
    owner.closeView();
  }
}
