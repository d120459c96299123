/*
 * Shows the keyword dropdown on every touch event in the search box, and the first touch fetches
 * the hot keywords. Returning false keeps the box's own focus and typing behaviour.
 */
package com.velraNia.mobilecircle;

import android.view.MotionEvent;
import android.view.View;

class SearchBoxTouchListener implements View.OnTouchListener {
    final VideoWallpaperView owner;

    SearchBoxTouchListener(VideoWallpaperView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.showKeywords();
        return false;
    }
}
