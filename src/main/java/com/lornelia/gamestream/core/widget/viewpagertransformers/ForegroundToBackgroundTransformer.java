/*
 * Mirrors the background transformer with the sides swapped. Pages right of center keep full size
 * and move by their whole offset. Pages to the left shrink toward a floor of half size, pivoting
 * on their center.
 */
package com.lornelia.gamestream.core.widget.viewpagertransformers;

import android.view.View;

public class ForegroundToBackgroundTransformer extends BaseTransformer {
    @Override
    protected void transformPage(View view, float position) {
        final float height = view.getHeight();
        final float width = view.getWidth();
        // Position -0.3 gives scale 0.7, and position -0.8 gives 0.2, which atLeast raises to 0.5.
        final float scale = atLeast(position > 0f ? 1f : Math.abs(1f + position), .5f);

        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setPivotX(width * .5f);
        view.setPivotY(height * .5f);
        view.setTranslationX(position > 0f ? width * position : -width * position * .25f);
    }

    private static final float atLeast(float value, float at) {
        return value < at ? at : value;
    }
}
