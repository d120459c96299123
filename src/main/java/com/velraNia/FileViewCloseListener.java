/*
 * Closes the owning file view when its close icon is clicked.
 */
package com.velraNia;

import android.view.View;

class FileViewCloseListener implements View.OnClickListener {
  final QQGroupFileView owner;

  FileViewCloseListener(QQGroupFileView owner) {
    this.owner = owner;
  }

  public void onClick(View v) {
    owner.closeView();
  }
}
