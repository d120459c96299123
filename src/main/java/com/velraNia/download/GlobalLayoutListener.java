/*
 * After every global layout pass, brings the owning floating tip to the front so it stays above
 * its siblings.
 */
package com.velraNia.download;

import android.view.ViewTreeObserver;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  private final FloatingTip owner;

  GlobalLayoutListener(FloatingTip owner) {
    this.owner = owner;
  }

  @Override
  public void onGlobalLayout() {
	  owner.bringToFront();
  }
}
