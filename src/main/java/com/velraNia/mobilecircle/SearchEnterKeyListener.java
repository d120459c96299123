/*
 * Editor-action handler that submits the search when the event carries the Enter key code, using
 * the Context given at construction.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

class SearchEnterKeyListener implements TextView.OnEditorActionListener {
    final VideoWallpaperSearchView searchView;
    final Context context;
    SearchEnterKeyListener(VideoWallpaperSearchView videoWallpaperSearchView, Context context) {
        searchView = videoWallpaperSearchView;
        this.context = context;
    }


    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        try {
            // Actions that come with no KeyEvent do nothing, and any exception thrown by the
            // submit is swallowed.
            if (event!=null&&event.getKeyCode() == KeyEvent.KEYCODE_ENTER ) {
                searchView.onSearchSubmitted(context);
            }
        } catch (Exception exception) {
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
