package com.velraNia.launcher;

import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.velraNia.Setting;

/**
 * Pins dragPreview to the bottom-right corner, inset by iconMargin.
 */
class LayoutPositionRunnable implements Runnable {

    final Launcher launcher;

    LayoutPositionRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        if (launcher.hintView != null) {
            // Needs a measured size. Example: screen 1080, width 200, margin 10 gives x = 870.
            launcher.hintView.setLayoutParams(new AbsoluteLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Setting.screenWidth - launcher.hintView.getMeasuredWidth() - Setting.iconMargin,
                    Setting.screenHeight - launcher.hintView.getMeasuredHeight() - Setting.iconMargin
            ));
        }
    }

}
