/*
 * Animation callback that starts the launcher's pending animation when the layout animation
 * begins, then stops and clears it at the end; progress updates are ignored.
 */
package com.velraNia.launcher;

class LayoutAnimCallback implements Launcher.AnimationCallback {
    final LayoutAnimRunnable parent;

    LayoutAnimCallback(LayoutAnimRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {
        this.parent.launcher.pendingAnim.start();
    }

    @Override
    public void onEnd() {
        if (this.parent.launcher.pendingAnim != null) {
            this.parent.launcher.pendingAnim.stop();
            // Clearing the field makes a second onEnd do nothing.
            this.parent.launcher.pendingAnim = null;
        }
    }

    @Override
    public void onProgress(float progress) {
    }
}
