/*
 * Click handler that asks the owning song search view's web panel to go back one page through
 * goBackIfPossible.
 */
package com.velraNia.control;

import android.view.View;

class CourseCloseListener implements View.OnClickListener {
    final SongSearchView owner;

    CourseCloseListener(SongSearchView songSearchView) {
        owner = songSearchView;
    }

    @Override
    public void onClick(View v) {
        owner.webView.goBackIfPossible();
    }
}
