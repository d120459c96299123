/*
 * Forwards the outcome of a Glide bitmap request to one ResultCallback2. A failed load passes its
 * exception to onResult, and a finished load passes the decoded Bitmap. A null callback makes both
 * paths do nothing.
 */
package com.velraNia.mobilecircle.tool;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import android.graphics.Bitmap;

/**
 * Bitmap 图片加载结果监听器
 */
final class BitmapLoadListener implements RequestListener<String, Bitmap> {
    /**
     * May be null; each handler checks it before calling.
     */
    final ResultCallback2 listener;

    BitmapLoadListener(ResultCallback2 listener) {
        this.listener = listener;
    }

    @Override
    public boolean onException(Exception exception, String model, Target<Bitmap> target, boolean isFirstResource) {
        return handleException(exception, model, target, isFirstResource);
    }

    @Override
    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return handleBitmap(resource, model, target, isFromMemoryCache, isFirstResource);
    }

    public boolean handleException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
        if (listener != null) {
            listener.onResult(e);
        }
        // Returning false leaves the failure to Glide, so any error drawable set on the request is
        // still shown.
        return false;
    }

    public boolean handleBitmap(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        if (listener != null) {
            listener.onResult(resource);
        }
        // Returning false lets Glide go on to put the bitmap into the target view after the
        // callback has seen it.
        return false;
    }
}
