/*
 * dimen looks up a platform dimension by name, and addBar pins a full-width plain view of that
 * height to the top or bottom of the window's decor view. setStatusBarTint creates the status
 * strip on the first enable and afterwards only shows or hides it. setStatusBarColor has no effect
 * until that strip exists.
 */
package com.velraNia.launcher;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

// Colours the strip behind a translucent status bar (and navigation bar) with a view of that height.
class StatusBarTinter {
    private final Activity activity;
    private View statusBarView;

    StatusBarTinter(Activity activity) {
        this.activity = activity;
    }

    private int dimen(String name) {
        int id = activity.getResources().getIdentifier(name, "dimen", "android");
        // An unknown name gives id 0, which means a bar of zero height.
        return id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
    }

    private View addBar(int height, int gravity) {
        View bar = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.gravity = gravity;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(bar, params);
        return bar;
    }

    void setStatusBarTint(boolean enabled) {
        // Once the strip exists, a later enable just makes it visible again, so a second status
        // view is never added.
        if (enabled && statusBarView == null) {
            statusBarView = addBar(dimen("status_bar_height"), Gravity.TOP);
        } else if (statusBarView != null) {
            statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /** colorRes is a colour resource. */
    void setStatusBarColor(int colorRes) {
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(activity.getResources().getColor(colorRes));
        }
    }

    /**
     * Each enabled call adds another bottom view and gives it the status strip's background as it
     * is at that moment; with no status strip the new view keeps no background.
     */
    void setNavigationBarTint(boolean enabled, Activity activity) {
        if (enabled) {
            View bar = addBar(dimen("navigation_bar_height"), Gravity.BOTTOM);
            if (statusBarView != null) {
                bar.setBackground(statusBarView.getBackground());
            }
        }
    }
}
