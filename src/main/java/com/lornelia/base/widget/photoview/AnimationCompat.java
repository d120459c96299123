/*
 * Runs a Runnable on the next animation frame, using View.postOnAnimation on API 16 and later.
 */
package com.lornelia.base.widget.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

class AnimationCompat {

    public static void postOnAnimation(View view, Runnable runnable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            postOnAnimationApi16(view, runnable);
        } else {
            // Older versions fall back to a 16 ms delay, about one frame at 60 fps.
            view.postDelayed(runnable, 16);
        }
    }

    @TargetApi(16)
    private static void postOnAnimationApi16(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }

}
