/*
 * Colors the status bar, and optionally the navigation bar, of an activity. It does nothing below
 * Honeycomb. On KitKat and later it first makes the status bar translucent through the window
 * flags, so the StatusBarTinter's colored view can show beneath it. It then enables status bar
 * tinting with the given color, and navigation bar tinting when asked.
 */
package com.velraNia.launcher;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {
    public static void applyStatusBar(Activity activity, int color, boolean setShowNavigationBar) {
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB)return;

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)//4.4
            setTranslucentFlag(activity,true);

        StatusBarTinter tinter = new StatusBarTinter(activity);
        tinter.setStatusBarTint(true);
        tinter.setStatusBarColor(color);
        if(setShowNavigationBar)
            tinter.setNavigationBarTint(true, activity);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setTranslucentFlag(Activity activity,boolean on) {
        Window win = activity.getWindow();
        // The window attributes are edited as a copy and written back with setAttributes; changing
        // the flags alone would not reach the window.
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Setting or clearing only this bit leaves every other window flag as it was.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
