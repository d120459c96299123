/*
 * Sets the owner's suppressHide flag while a finger is on the dropdown, so the parent's
 * release-time hideKeywordList skips hiding for touches inside the list. Returning false leaves
 * scrolling and item clicks to the list.
 */
package com.velraNia.mobilecircle;

import android.view.MotionEvent;
import android.view.View;

class KeywordTouchListener implements View.OnTouchListener {
    final VideoWallpaperView owner;

    KeywordTouchListener(VideoWallpaperView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.suppressHide = true;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            owner.suppressHide = false;
        }
        return false;
    }
}
