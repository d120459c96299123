package com.velraNia.mobilecircle;

import android.view.MotionEvent;
import android.view.View;

class AdapterTouchListener implements View.OnTouchListener {
    final VideoWallpaperSearchView.SearchSuggestionAdapter adapter;
 AdapterTouchListener(VideoWallpaperSearchView.SearchSuggestionAdapter searchsuggestionadapter) {
        adapter = searchsuggestionadapter;
    }
 

    /**
     * Keeps suggestions open during a touch in the list and releases them on ACTION_UP.
     */
    public boolean onTouch(View view, MotionEvent motionevent) {
        adapter.owner.keepSuggestions = true;
        if (motionevent.getAction() == MotionEvent.ACTION_UP)
            adapter.owner.keepSuggestions = false;
        return false;
    }
}
