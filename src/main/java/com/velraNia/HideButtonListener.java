/*
 * Closes the owning group detail view when its hide icon is clicked.
 */
package com.velraNia;

import android.view.View;

class HideButtonListener implements View.OnClickListener {
  final QQGroupDetailView owner;

  HideButtonListener(QQGroupDetailView owner) {
    this.owner = owner;
  }

  public void onClick(View v) {
    owner.closeView();
  }
}
