/*
 * Updates the bubble's progress from memory use. Used megabytes (total minus available) are passed
 * with the total to percentOf, and the result is applied only while a launcher instance exists.
 */
package com.velraNia.control;

import com.velraNia.launcher.Launcher;
import com.miraria.mobiletool.Setting;

class PositionRunnable implements Runnable {
    private final BubbleView owner;

    PositionRunnable(BubbleView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        int pos = (int) owner.percentOf((int) (Setting.totalMemoryMb(owner.context)
                        - Setting.availableMemoryMb(owner.context)),
                Setting.totalMemoryMb(owner.context));
        if (Launcher.getInstance(owner.context) != null)
            owner.setProgress(pos);
    }
}
