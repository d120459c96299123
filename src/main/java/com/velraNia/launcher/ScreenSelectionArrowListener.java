/*
 * Selection listener that shows or hides the gallery's left and right arrows from the selected
 * position and from whether the launcher has a leading screen.
 */
package com.velraNia.launcher;

import android.view.View;
import android.widget.AdapterView;

class ScreenSelectionArrowListener
        implements AdapterView.OnItemSelectedListener {
    final Launcher launcher;
    final View leftArrow;
    final View rightArrow;

    ScreenSelectionArrowListener(Launcher launcher, View leftArrow, View rightArrow) {
        this.launcher = launcher;
        this.leftArrow = leftArrow;
        this.rightArrow = rightArrow;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The left arrow hides at position 0, and also at position 1 when a leading screen exists.
        if (position <= 0) {
            this.leftArrow.setVisibility(View.GONE);
        } else if ((this.launcher.hasLeadingScreen()) && (position == 1)) {
            this.leftArrow.setVisibility(View.GONE);
        } else {
            this.leftArrow.setVisibility(View.VISIBLE);
        }
        // The right arrow hides on the last position, and at position 0 when a leading screen
        // exists. For example, with 4 items and a leading screen, position 0 hides both arrows,
        // position 1 shows only the right one, and position 3 shows only the left one.
        if (position < parent.getCount() - 1) {
            if ((this.launcher.hasLeadingScreen()) && (position == 0)) {
                this.rightArrow.setVisibility(View.GONE);
            } else {
                this.rightArrow.setVisibility(View.VISIBLE);
            }
        } else {
            this.rightArrow.setVisibility(View.GONE);
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
}
