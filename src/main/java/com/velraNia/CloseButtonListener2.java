/*
 * Closes the owning group detail view when its text close button is clicked.
 */
package com.velraNia;

import android.view.View;

class CloseButtonListener2 implements View.OnClickListener {
  final QQGroupDetailView owner;

  CloseButtonListener2(QQGroupDetailView owner) {
    this.owner = owner;
  }

  public void onClick(View v) {
    owner.closeView();
  }
}
