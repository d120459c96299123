/*
 * Runnable that moves an existing pointer's trail to a new position and appends two points there;
 * unknown pointer ids are ignored, and only trails still in state 0 follow the finger, since
 * FingerUpTask sets 1.
 */
package com.velraNia.widget;

class FingerMoveTask implements Runnable {
    FingerMoveTask( FingerRenderView view,
                   int pointerId, float x, float y) {
        this.view = view;
        this.pointerId = pointerId;
        this.x = x;
        this.y = y;
    }

    public void run() {
        FingerRenderView.FingerTrail trail = this.view.fingers
                .get(this.pointerId);

        if (trail == null) {
            return;
        }
        if (trail.state == 0) {
            trail.x = this.x;
            trail.y = this.y;

            // Points are appended while holding trail.lock, so other code locking it never sees a
            // half-added batch.
            synchronized (trail.lock) {
                trail.addPoints(2, this.x, this.y);
            }
        }
    }

    final FingerRenderView view;
    final int pointerId;
    final float x;
    final float y;
}
