/*
 * Touch handler that shows the search bar's suggestions on every touch event. It returns false so
 * the touch is not consumed and the view still handles it.
 */
package com.velraNia.control;

import android.view.MotionEvent;
import android.view.View;

class TouchDismissListener implements View.OnTouchListener {
    final AppSearchBar helper;

    TouchDismissListener(AppSearchBar searchBar) {
        this.helper = searchBar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.helper.showSuggestions();
        return false;
    }
}
