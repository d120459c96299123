/*
 * Holds keepSuggestions on the search view while a touch is in progress and clears it on
 * ACTION_UP.
 */
package com.velraNia.mobilecircle;

import android.view.MotionEvent;
import android.view.View;

class TouchStateListener implements View.OnTouchListener {
    final VideoWallpaperSearchView searchView;

    TouchStateListener(VideoWallpaperSearchView videoWallpaperSearchView) {
        searchView = videoWallpaperSearchView;
    }


    public boolean onTouch(View view, MotionEvent motionevent) {
        // Every event, moves included, sets the flag again, so only the final up event clears it.
        searchView.keepSuggestions = true;
        if (motionevent.getAction() == MotionEvent.ACTION_UP)
            searchView.keepSuggestions = false;
        return false;
    }
}
