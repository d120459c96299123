/*
 * Opens the scale menu only for role 2; clicks from other roles do nothing.
 */
package com.velraNia;

import android.view.View;

class ScaleClickListener implements View.OnClickListener {
  final QQGroupDetailView owner;

  ScaleClickListener(QQGroupDetailView owner) {
    this.owner = owner;
  }

  public void onClick(View v) {
    if (owner.groupInfo.getRole() == 2)
      owner.showScalePanel(); 
  }
}
