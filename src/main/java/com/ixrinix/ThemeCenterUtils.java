package com.ixrinix;

import android.content.Context;
import android.util.DisplayMetrics;

public class ThemeCenterUtils {

    // Size of one of the two theme screenshots shown side by side, in the screen's proportions.
    public static int[] computeSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels * 2 / 5;
        return new int[]{width, width * dm.heightPixels / dm.widthPixels};
    }
}
