/*
 * Closes the owning group detail view when its close icon is clicked.
 */
package com.velraNia;

import android.view.View;

class DetailCloseListener implements View.OnClickListener {
  final QQGroupDetailView owner;

  DetailCloseListener(QQGroupDetailView owner) {
    this.owner = owner;
  }

  public void onClick(View v) {
    owner.closeView();
  }
}
