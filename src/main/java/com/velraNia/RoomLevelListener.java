/*
 * Applies the room scale chosen in the popup menu to the detail view's scale text.
 */
package com.velraNia;

import com.miraria.control.EventPool;

class RoomLevelListener extends EventPool.EventListener {
  final QQGroupDetailView owner;

  RoomLevelListener(QQGroupDetailView owner, EventPool pool) {
    // EventListener is an inner class of EventPool, so it needs an enclosing instance; each
    // listener gets its own pool.
    pool.super();
    this.owner = owner;
  }

  public void onOperateEvent(EventPool.OperateEvent event) {
    // Values match the part after the colon in showScalePanel's entries; any other value leaves
    // the text unchanged.
    String value = event.getValue().toString();
    if (value.equals("200_ROOM")) {
      owner.scaleView.setText("200");
    } else if (value.equals("500_ROOM")) {
      owner.scaleView.setText("500");
    } else if (value.equals("1000_ROOM")) {
      owner.scaleView.setText("1000");
    } 
  }
}
