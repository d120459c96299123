/*
 * Scales and slides a page from its position, pivoting on its center. Pages left of center keep
 * full size and move by their whole offset. Pages to the right shrink toward a floor of half size
 * and drift back by a quarter of their offset.
 */
package com.lornelia.gamestream.core.widget.viewpagertransformers;

import android.view.View;

public class BackgroundToForegroundTransformer extends BaseTransformer {
    @Override
    protected void transformPage(View view, float position) {
        final float height = view.getHeight();
        final float width = view.getWidth();
        // Position 0.3 gives scale 0.7, and position 0.8 gives 0.2, which atLeast raises to the
        // 0.5 floor.
        final float scale = atLeast(position < 0f ? 1f : Math.abs(1f - position), .5f);

        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setPivotX(width * .5f);
        view.setPivotY(height * .5f);
        view.setTranslationX(position < 0f ? width * position : -width * position * .25f);
    }

    private static final float atLeast(float value, float at) {
        return value < at ? at : value;
    }
}
