/*
 * Click handler that dismisses the owning floating tip whenever the view is tapped.
 */
package com.velraNia.download;

import android.view.View;

class ClickListener implements View.OnClickListener {
  private final FloatingTip owner;

  ClickListener(FloatingTip owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
	  owner.dismiss();
  }
}
