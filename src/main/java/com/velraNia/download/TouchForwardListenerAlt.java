/*
 * Passes each touch event to the floating tip's handleTouch and returns false, leaving the event
 * for the view's own touch handling.
 */
package com.velraNia.download;

import android.view.MotionEvent;
import android.view.View;

class TouchForwardListenerAlt implements View.OnTouchListener {
  private final FloatingTip owner;

  TouchForwardListenerAlt(FloatingTip owner) {
    this.owner = owner;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
	  owner.handleTouch(event);

    return false;
  }
}
