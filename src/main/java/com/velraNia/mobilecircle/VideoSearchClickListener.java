/*
 * Search button handler that submits the search the same way the Enter key does in
 * SearchEditorActionListener.
 */
package com.velraNia.mobilecircle;

import android.view.View;

class VideoSearchClickListener implements View.OnClickListener {
    final VideoWallpaperView outer;

    VideoSearchClickListener(VideoWallpaperView videoview) {
        outer = videoview;
    }

    public void onClick(View view) {
        outer.onSearchSubmit(outer.context);
    }
}
