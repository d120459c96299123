package com.miraria.control;

import android.content.res.Resources;

public class DensityUtil {

    // dp to pixels at the screen's density.
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int toPixels(float dp) { return dp2px(dp); }
}
