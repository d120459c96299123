package com.velraNia.mobilecircle;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps suppressHide true while a finger is down on a row and clears it on ACTION_UP.
 */
class TouchFlagListener implements View.OnTouchListener {
    final VideoWallpaperView.SearchAdapter outer;

    TouchFlagListener(VideoWallpaperView.SearchAdapter searchadapter) {
        outer = searchadapter;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        outer.wallpaperView.suppressHide = true;
        if (motionevent.getAction() == MotionEvent.ACTION_UP) {
            outer.wallpaperView.suppressHide = false;
        }
        // Returning false keeps the touch from being consumed, so clicks still fire.
        return false;
    }
}
