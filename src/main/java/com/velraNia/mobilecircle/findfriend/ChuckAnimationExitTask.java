/*
 * Delayed final step that closes the throw animation and then asks the launcher instance to
 * refresh its bottle list.
 */
package com.velraNia.mobilecircle.findfriend;

import com.velraNia.launcher.Launcher;

class ChuckAnimationExitTask
        implements Runnable {
    final ChuckAnimation animation;

    ChuckAnimationExitTask(ChuckAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void run() {
        this.animation.finish();
        Launcher.instance.refreshBottleList();
    }
}
