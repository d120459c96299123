/*
 * Passes size changes on to every child and clears the workspace's own wallpaper picture when a
 * live wallpaper takes over. It also copies each touch to a finger-trail child before normal
 * dispatch.
 */
package com.velraNia.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.velraNia.launcher.Launcher;

// The launcher's root view: desktop, bars, windows and panels sit in it at absolute positions.
public class LauncherAbsoluteLayout extends AbsoluteLayout {
    public LauncherAbsoluteLayout(Context context) {
        super(context);
    }

    /** The usable screen size changed: every window and panel is laid out again. */
    public void refreshLayout() {
        for (int i = 0; i < getChildCount(); i++) {
            // Each child is marked too, so a child whose own size spec did not change is still
            // laid out again.
            getChildAt(i).requestLayout();
        }
        requestLayout();
    }

    /** A live wallpaper now shows behind the desktop: the desktop stops painting its own picture. */
    public void onLiveWallpaperSet() {
        Launcher launcher = Launcher.fromContext(getContext());
        // A missing launcher or a workspace not yet created skips the call.
        if (launcher != null && launcher.workspace != null) {
            launcher.workspace.setWallpaperDrawable(null);
        }
    }

    /** A finger-trail effect on the desktop sees every touch before the views under it get it. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The search runs from the top-most child down and stops at the first trail view, so only
        // one trail view sees each event.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof FingerRenderView) {
                ((FingerRenderView) child).trackTouch(event);
                break;
            }
        }
        // The event still goes through normal dispatch unchanged, so trail tracking never consumes
        // a touch.
        return super.dispatchTouchEvent(event);
    }
}
