/*
 * Runs on the handler's thread each time GroupSaleScroller posts a tick, and smoothly scrolls the
 * list over 500 ms.
 */
package com.velraNia.mobilecircle;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
    final GroupSaleView.GroupSaleScroller scroller;

    ScrollHandler(GroupSaleView.GroupSaleScroller groupSaleScroller) {
        this.scroller = groupSaleScroller;
    }

    @Override
    public void handleMessage(Message msg) {
        // scroll on to the next row boundary
        int offsetY = this.scroller.getScrollOffset() % this.scroller.itemHeight;
        // For example, with itemHeight 60 an offset of 135 gives 15, so the list scrolls 45 to
        // reach 180; at an exact boundary it scrolls one full row.
        if (offsetY == 0) {
            this.scroller.listView.smoothScrollBy(this.scroller.itemHeight, 500);
        } else {
            this.scroller.listView.smoothScrollBy(this.scroller.itemHeight - offsetY, 500);
        }
    }
}
