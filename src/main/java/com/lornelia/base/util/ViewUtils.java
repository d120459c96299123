/*
 * Helpers for inflating row views and for fading views in and out over a fixed 200 ms, where a
 * fade-out ends with the view GONE and fully opaque again.
 */
package com.lornelia.base.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {
    private static final long FADE_DURATION = 200;

    public static View inflate(int layoutId, ViewGroup parent) {
        // Passing attachToRoot false means the parent's LayoutParams are applied but the view is
        // not added to the parent.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public static void fadeOut(final View view) {
        view.animate().alpha(0f).setDuration(FADE_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Alpha is reset after hiding, so a later plain setVisibility(VISIBLE) shows the
                // view opaque.
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
            }
        });
    }

    public static void fadeIn(View view) {
        // The view starts fully transparent so the animation always runs from 0 to 1.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(FADE_DURATION);
    }

    // Fades "from" out while "to" fades in.
    public static void crossFade(View from, View to) {
        fadeOut(from);
        fadeIn(to);
    }
}
