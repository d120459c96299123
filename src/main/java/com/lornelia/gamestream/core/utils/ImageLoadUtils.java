/*
 * Thin wrappers over Glide that load an image into an ImageView from a URL string, a file Uri or a
 * drawable resource id, or fetch a sized Bitmap for a listener. The view-based methods do nothing
 * unless their arguments are present. Every method swallows any exception thrown while building
 * the request, so failures are silent to the caller.
 */
package com.lornelia.gamestream.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.signature.StringSignature;

/**
 * 图片加载
 */
public class ImageLoadUtils {

    /**
     * 加载原始质量的图片
     *
     * @param image
     * @param url
     */
    public static void loadImage(final ImageView image, String url, RequestListener<String, GlideDrawable> listener) {
        // The listener is required too; with a null listener nothing loads.
        if (image != null && !TextUtils.isEmpty(url) && listener != null) {
            try {
                Glide.with(image.getContext())
                        .load(url)
                        .dontAnimate()
                        .placeholder(android.R.color.transparent)
                        .listener(listener)
                        .into(image);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 加载原始质量的图片
     *
     * @param image
     * @param uri
     * @param listener 可以根据 glide 回调处理自定义处理图片过期
     */
    public static void loadImageFromFileUri(final ImageView image,
                                            final Uri uri,
                                            RequestListener<Uri, GlideDrawable> listener) {
        // Disk caching is off and the signature is the current time, so each call gets a new cache
        // key and rereads the file even if its content changed under the same Uri.
        if (image != null && uri != null && listener != null) {
            try {
                Glide.with(image.getContext())
                        .load(uri)
                        .dontAnimate()
                        .placeholder(android.R.color.transparent)
                        .listener(listener)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .signature(new StringSignature(System.currentTimeMillis() + ""))
                        .into(image);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 加载资源 id
     *
     * @param image
     * @param resId
     */
    public static void loadImageFromResId(ImageView image, int resId) {
        // A resource id of zero is treated as no image and skipped.
        if (image != null && resId != 0) {
            try {
                Glide.with(image.getContext())
                        .load(Integer.valueOf(resId))
                        .dontAnimate()
                        .placeholder(android.R.color.transparent)
                        .into(image);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Unlike the other methods, this one has no argument checks; into(width, height) loads without
     * a target view, so the bitmap reaches the caller only through the listener.
     */
    public static void loadAsBitmap(Context context, String url, int width, int height, RequestListener<String, Bitmap> listener) {
        try {
            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .override(width, height)
                    .listener(listener)
                    .into(width, height);
        } catch (Exception ignored) {
        }
    }
}
