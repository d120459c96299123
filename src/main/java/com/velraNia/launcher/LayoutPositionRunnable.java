/*
 * Positions launcher.hintView in absolute coordinates so its bottom-right corner sits iconMargin
 * inside the screen's right edge and the task bar top.
 */
package com.velraNia.launcher;

import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.velraNia.Setting;

/**
 * Pins the genuine tip (hintView) to the bottom-right corner above the task bar, inset by iconMargin.
 */
class LayoutPositionRunnable implements Runnable {

    final Launcher launcher;

    LayoutPositionRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        // The measured size is read, so this must run after the view has been measured; an
        // unmeasured view counts as 0 by 0.
        if (launcher.hintView != null) {
            // Example: screenWidth 1080, width 200, margin 10 gives x 870; taskBarTop 1800, height
            // 100 gives y 1690.
            launcher.hintView.setLayoutParams(new AbsoluteLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Setting.screenWidth - launcher.hintView.getMeasuredWidth() - Setting.iconMargin,
                    Setting.taskBarTop - launcher.hintView.getMeasuredHeight() - Setting.iconMargin
            ));
        }
    }

}
