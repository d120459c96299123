/*
 * Runnable that renders one frame by calling the view's drawFrame.
 */
package com.velraNia.widget;

class FingerRedrawTask implements Runnable {
    FingerRedrawTask( FingerRenderView view) {
        this.view = view;
    }

    public void run() {
        this.view.drawFrame();
    }

    final FingerRenderView view;
}
