/*
 * Forwards the outcome of an animated-GIF Glide request to one ResultCallback2. A failure hands
 * over the exception, and a finished load hands over the GifDrawable. A null callback turns both
 * paths into no-ops.
 */
package com.velraNia.mobilecircle.tool;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * GIF 图片加载结果监听器
 */
final class GifLoadListener implements RequestListener<String, GifDrawable> {
    final ResultCallback2 listener;

    GifLoadListener(ResultCallback2 listener) {
        this.listener = listener;
    }

    @Override
    public boolean onException(Exception exception, String model, Target<GifDrawable> target, boolean isFirstResource) {
        return handleException(exception, model, target, isFirstResource);
    }

    @Override
    public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return handleResource(resource, model, target, isFromMemoryCache, isFirstResource);
    }

    public boolean handleException(Exception e, String model,
            Target<GifDrawable> target, boolean isFirstResource) {
        if (listener != null) {
            listener.onResult(e);
        }
        // Returning false lets Glide still show the request's error drawable, if one was set.
        return false;
    }

    public boolean handleResource(GifDrawable resource, String model,
            Target<GifDrawable> target, boolean isFromMemoryCache,
            boolean isFirstResource) {
        if (listener != null) {
            listener.onResult(resource);
        }
        // Returning false means Glide still sets the GifDrawable on the target after the callback
        // is told.
        return false;
    }
}
