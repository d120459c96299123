/*
 * Subclasses get a TensionEaseOutInterpolator with tension 1.3 for scrolls, and a snap duration
 * that grows with the number of pages crossed.
 */
package com.velraNia.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

// A PagedView whose snaps ease out with a slight overshoot, and take longer the farther they go.
public abstract class SmoothPagedView extends PagedView {
    private static final float OVERSHOOT_TENSION = 1.3f;

    public SmoothPagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothPagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected Interpolator createScrollInterpolator() {
        return new TensionEaseOutInterpolator(OVERSHOOT_TENSION);
    }

    @Override
    protected void snapToPage(int whichPage) {
        // The duration is 400 plus 100 per page, counting at most four pages: one page gives 500,
        // three give 700, ten give 800, and a snap to the current page counts as one page.
        int pages = Math.max(1, Math.abs(whichPage - getCurrentPage()));
        snapToPage(whichPage, 400 + 100 * Math.min(pages, 4));
    }
}
