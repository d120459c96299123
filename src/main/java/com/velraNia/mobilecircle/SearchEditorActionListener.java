/*
 * Editor-action listener for the search field. An Enter key event runs the wallpaper view's
 * onSearchSubmit. Returning false lets the TextView still apply its default handling of the
 * action.
 */
package com.velraNia.mobilecircle;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final VideoWallpaperView outer;

    SearchEditorActionListener(VideoWallpaperView videoview) {
        outer = videoview;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Exceptions thrown by the search are caught and dropped here.
        try {
            // event is null for soft-keyboard IME actions, so those never search.
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                outer.onSearchSubmit(outer.context);
            }
        } catch (Exception exception) {
        }
        return false;
    }
}
