/*
 * Starts QQGroupDetailView.saveRoom when the save button is clicked.
 */
package com.velraNia;

import android.view.View;

class NextButtonListener implements View.OnClickListener {
  final QQGroupDetailView owner;

  NextButtonListener(QQGroupDetailView owner) {
    this.owner = owner;
  }

  public void onClick(View v) {
    owner.saveRoom();
  }
}
