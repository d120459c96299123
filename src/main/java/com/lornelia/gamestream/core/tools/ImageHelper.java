/*
 * Static entry points for image work: downloading an image and saving a captured screen frame each
 * start a task on the shared GameStreamExecutor and report back through the given listener, while
 * preloading hands the URL to Glide's cache.
 */
package com.lornelia.gamestream.core.tools;

import android.content.Context;
import android.media.Image;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.lornelia.gamestream.core.task.DownloadImageTask;
import com.lornelia.gamestream.core.task.ScreenCaptureTask;
import com.lornelia.gamestream.core.utils.GameStreamExecutor;

public class ImageHelper {

    public static void downloadImage(Context context, String url, DownloadImageTask.OnDownloadListener listener) {
        new DownloadImageTask(context, listener).executeOnExecutor(GameStreamExecutor.getInstance().getExecutor(), url);
    }

    public static void preLoadImage(Context context, String imgUrl) {
        if (context != null && !TextUtils.isEmpty(imgUrl)) {
            // Integer.MIN_VALUE in both dimensions is Glide's original-size marker, so the image
            // is cached at full size; a null context or an empty URL is ignored.
            Glide.with(context).load(imgUrl).preload(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
    }

    public static void saveScreenCut(Context context, Image image, ScreenCaptureTask.OnScreenCaptureListener listener) {
        new ScreenCaptureTask(context, listener).executeOnExecutor(GameStreamExecutor.getInstance().getExecutor(), image);
    }
}
