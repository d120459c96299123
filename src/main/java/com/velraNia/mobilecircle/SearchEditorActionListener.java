package com.velraNia.mobilecircle;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Enter key (code 66) triggers a search.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final VideoWallpaperView outer;

    SearchEditorActionListener(VideoWallpaperView videoview) {
        outer = videoview;
    }

    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        try {
            // keyevent is null for soft-keyboard IME actions, so those never search.
            if (keyevent != null && keyevent.getKeyCode() == 66) {
                outer.onSearchSubmit(outer.context);
            }
        } catch (Exception exception) {
        }
        // Returning false lets the default editor action still run.
        return false;
    }
}
