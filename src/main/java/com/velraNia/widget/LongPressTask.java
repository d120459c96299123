/*
 * Delayed long-press action: flags the view as long-pressed but calls performLongClick only while
 * ScrollCellLayout is not scrolling.
 */
package com.velraNia.widget;

class LongPressTask implements Runnable {
    LongPressTask( MagnetImageView view) {
        this.view = view;
    }

    public void run() {
        this.view.longPressed = true;
        if (!ScrollCellLayout.scrolling) {
            this.view.performLongClick();
        }
    }

    final MagnetImageView view;
}
