/*
 * Keeps a layout and one child, and hands both to ScrollCellLayout.removeViewImmediately when the
 * animation ends.
 */
package com.velraNia.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

// Detaches a child from its ScrollCellLayout once its shrink animation has ended.
class RemoveViewAnimationListener extends AnimatorListenerAdapter {
    private final ScrollCellLayout layout;
    private final View child;

    RemoveViewAnimationListener(ScrollCellLayout layout, View child) {
        this.layout = layout;
        this.child = child;
    }

    /**
     * Animator also calls onAnimationEnd after a cancel, so the child is detached either way.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        ScrollCellLayout.removeViewImmediately(layout, child);
    }
}
