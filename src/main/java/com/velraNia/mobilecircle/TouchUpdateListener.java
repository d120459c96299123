/*
 * Asks the search view to load hot keywords on every touch event it receives, whether down, move
 * or up, and returns false so the touched view still handles the event.
 */
package com.velraNia.mobilecircle;

import android.view.MotionEvent;
import android.view.View;

class TouchUpdateListener implements View.OnTouchListener {
    final VideoWallpaperSearchView searchView;

    TouchUpdateListener(VideoWallpaperSearchView videoWallpaperSearchView) {
        searchView = videoWallpaperSearchView;
    }


    public boolean onTouch(View view, MotionEvent motionevent) {
        searchView.loadHotKeywords();
        return false;
    }
}
