/*
 * Acts when the start menu's letter grid finishes its show or hide animation.
 */
package com.velraNia.control;

import android.animation.Animator;
import android.widget.GridView;

// Removes the letter grid once its hide animation ends.
class LetterGridAnimListener implements Animator.AnimatorListener {
    final StartMenuView2 owner;
    final boolean showGrid;
    final GridView grid;

    LetterGridAnimListener(StartMenuView2 owner, boolean showGrid, GridView grid) {
        this.owner = owner;
        this.showGrid = showGrid;
        this.grid = grid;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Removal waits for the end so the hide animation stays visible. Animator calls
        // onAnimationEnd after onAnimationCancel, so a cancelled hide still removes the grid, and
        // a show leaves it in place.
        if (!showGrid) {
            owner.removeView(grid);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
