/*
 * setStatusBarColor makes an activity's content extend under the status bar and paints that bar.
 * getStatusBarHeight reads the platform's status_bar_height dimension in pixels. Because the first
 * lays content under the bar, FitStatusBarLayout uses the second as top padding. Both apply only
 * on API 21 and above, as the first does nothing below it.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class StatusBarUtil {
    // Draws the content under a status bar of the given color (0 = transparent).
    public static void setStatusBarColor(Activity activity, int color) {
        // Below API 21 the window is left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        // The translucent flag must be cleared and the bar-background flag set, otherwise
        // setStatusBarColor has no visible effect.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // This replaces any system UI visibility flags set earlier on the decor view.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().setStatusBarColor(color);
    }

    public static int getStatusBarHeight(android.content.Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no such resource.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
