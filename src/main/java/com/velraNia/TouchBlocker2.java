/*
 * Installed on the test radio button in read-only mode; consuming every touch keeps its checked
 * state fixed.
 */
package com.velraNia;

import android.view.MotionEvent;
import android.view.View;

class TouchBlocker2 implements View.OnTouchListener {
  final QQGroupDetailView owner;

  TouchBlocker2(QQGroupDetailView owner) {
    this.owner = owner;
  }

  public boolean onTouch(View v, MotionEvent event) {
    return true;
  }
}
