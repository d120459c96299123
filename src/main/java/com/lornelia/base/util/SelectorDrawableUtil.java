/*
 * Builds press-state backgrounds for a pair of bottom dialog buttons from two solid colors,
 * converting the corner radius from dp to pixels.
 */
package com.lornelia.base.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;

public class SelectorDrawableUtil {
    /**
     * Button background of a dialog's bottom row: normalColor, pressedColor while pressed. Only
     * the outer bottom corner is rounded by radiusDp: position 0 is the left button, 1 the right.
     */
    public static Drawable getBtnSelectorDrawable(Context context, int radiusDp, int normalColor, int pressedColor, int position) {
        // At a display density of 2, radiusDp 8 becomes 16 px.
        float r = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp, context.getResources().getDisplayMetrics());
        // Radii come as x/y pairs for top-left, top-right, bottom-right, bottom-left; position 0
        // rounds bottom-left, and any other value rounds bottom-right.
        float[] radii = position == 0 ? new float[]{0, 0, 0, 0, 0, 0, r, r} : new float[]{0, 0, 0, 0, r, r, 0, 0};
        StateListDrawable selector = new StateListDrawable();
        // The pressed entry goes first because the first matching state wins, and the empty set
        // added next matches every state.
        selector.addState(new int[]{android.R.attr.state_pressed}, shape(pressedColor, radii));
        selector.addState(new int[]{}, shape(normalColor, radii));
        return selector;
    }

    private static GradientDrawable shape(int color, float[] radii) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadii(radii);
        return d;
    }
}
