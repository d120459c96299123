/*
 * A single static helper sets system UI visibility flags on the activity's decor view to put the
 * stream screen in full screen.
 */
package com.lornelia.gamestream.core.ui.common;

import android.app.Activity;
import android.os.Build;
import android.view.View;

// Full-screen handling of the stream screen.
public class StreamUiHelper {
    // Hides the status and navigation bars (immersive on KitKat and later).
    public static void hideSystemUi(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Older releases lack sticky immersive mode. They get fullscreen plus low profile, which
        // leaves the navigation bar visible but dimmed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }
}
