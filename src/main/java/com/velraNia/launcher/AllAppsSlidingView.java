/*
 * Stacks a ZoomFeedbackLayout holder and the page bar view, and paints a black backdrop at
 * currentAlpha before the children draw. Beyond that drawing, its state sits in package-visible
 * fields.
 */
package com.velraNia.launcher;

import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

// The all-apps page: its icons zoom in (ZoomFeedbackLayout) over a backdrop that fades with them.
class AllAppsSlidingView extends FrameLayout {
    final Launcher launcher;
    final ZoomFeedbackLayout holder;
    // the page bar, hidden while the icons zoom
    final View contentView;
    boolean animating;
    // set when the apps list changes under a pending click
    boolean dataChanged;
    // 0 at rest
    int touchMode;
    int fullAlpha = 255;
    int currentAlpha = 255;

    AllAppsSlidingView(Launcher launcher, View contentView) {
        super(launcher);
        this.launcher = launcher;
        this.contentView = contentView;
        holder = new ZoomFeedbackLayout(launcher);
        holder.setAnimationListener(new SlideAnimationListener(this));
        addView(holder);
        // Added second, contentView draws over holder.
        addView(contentView);
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Black at currentAlpha covers the whole view under the children: 255 is opaque, and 0
        // shows what lies behind.
        canvas.drawARGB(currentAlpha, 0, 0, 0);
        super.dispatchDraw(canvas);
    }

    // Opens the app of the tapped icon.
    class ClickAction implements Runnable {
        final View child;

        ClickAction(View child) {
            this.child = child;
        }

        public void run() {
            // A view with any other tag does nothing when tapped.
            if (child.getTag() instanceof ShortcutInfo) {
                launcher.startShortcut(((ShortcutInfo) child.getTag()).intent, child);
            }
        }
    }
}
