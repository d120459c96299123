/*
 * Runnable that marks a pointer's trail as lifted by setting state to 1, after which
 * FingerMoveTask no longer moves it; unknown ids are ignored.
 */
package com.velraNia.widget;

class FingerUpTask implements Runnable {
    FingerUpTask( FingerRenderView view,
                 int pointerId) {
        this.view = view;
        this.pointerId = pointerId;
    }

    public void run() {
        FingerRenderView.FingerTrail trail = this.view.fingers
                .get(this.pointerId);
        if (trail == null) {
            return;
        }
        trail.state = 1;
    }

    final FingerRenderView view;
    final int pointerId;
}
