/*
 * Click handler that passes a search submission to the search view, together with the Context
 * given when the listener was built.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.view.View;

class SearchClickListener3 implements View.OnClickListener {
    final VideoWallpaperSearchView searchView;
    final Context context;
    SearchClickListener3(VideoWallpaperSearchView videoWallpaperSearchView, Context context) {
        searchView = videoWallpaperSearchView;
        this.context = context;
    }


    public void onClick(View view) {
        searchView.onSearchSubmitted(context);
    }
}
