/*
 * Runnable for a new touch pointer: it creates a FingerTrail at the touch point seeded with 15
 * points, registers it under the pointer id, and starts the frame loop with drawFrame unless
 * rendering already marks one running.
 */
package com.velraNia.widget;

class FingerDownTask implements Runnable {
    FingerDownTask( FingerRenderView view,
                   float x, float y, int pointerId) {
        this.view = view;
        this.x = x;
        this.y = y;
        this.pointerId = pointerId;
    }

    public void run() {
        FingerRenderView.FingerTrail trail = this.view.new FingerTrail();
        trail.x = this.x;
        trail.y = this.y;

        trail.addPoints(15, this.x, this.y);
        this.view.fingers.put(this.pointerId, trail);
        if (this.view.rendering) {
            return;
        }
        this.view.rendering = true;

        this.view.drawFrame();
    }

    final FingerRenderView view;
    final float x;
    final float y;
    final int pointerId;
}
