/*
 * Forwards every touch on the view to the owning floating tip and returns false, so the event is
 * not consumed.
 */
package com.velraNia.download;

import android.view.MotionEvent;
import android.view.View;

class TouchForwardListener implements View.OnTouchListener {
  private final FloatingTip owner;

  TouchForwardListener(FloatingTip owner) {
    this.owner = owner;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
	  owner.handleTouch(event);
	  
    return false;
  }
}
