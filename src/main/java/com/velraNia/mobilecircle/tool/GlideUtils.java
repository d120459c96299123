/*
 * Builds Glide image requests for ImageViews from URLs, resource ids or file paths, each helper
 * picking its own mix of placeholder and error drawables, center crop, cross-fade or no animation,
 * and bitmap transformations. Every loader wraps the whole request in try/catch and, when building
 * it throws, calls Glide.clear on the view so no earlier request keeps writing into it. The
 * short-named overloads near the end only forward to these loaders with rearranged arguments. Two
 * nested transformations do the pixel work: one paints the bitmap into a rounded rectangle, the
 * other redraws it through a zero-saturation color matrix.
 */
package com.velraNia.mobilecircle.tool;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.velraNia.R;

import java.io.File;

/**
 * Glide图片加载工具类
 * <p>
 * 功能分类：
 * 1. 基础图片加载 - 普通图片、网络图片
 * 2. 圆角图片加载 - 带圆角效果的图片
 * 3. 灰度图片加载 - 灰度处理的图片
 * 4. 带回调的加载 - 需要加载结果回调的场景
 * 5. 使用Activity的加载
 */
public class GlideUtils {

    // ==================== 1. 基础图片加载 ====================

    /**
     * 加载图片到ImageView（基础方法）
     *
     * @param context   上下文
     * @param url       图片URL
     * @param imageView 目标ImageView
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        try {
            // Glide.with throws for a context whose Activity is already destroyed; the catch keeps
            // that from reaching the caller. dontAnimate swaps the image in with no fade.
            Glide.with(context).load(url).centerCrop().dontAnimate().into(imageView);
        } catch (Exception e) {
            Glide.clear(imageView);
        }
    }

    /**
     * 使用Activity加载图片到ImageView
     *
     * @param activity  Activity上下文
     * @param url       图片URL
     * @param imageView 目标ImageView
     */
    public static void loadImageForActivity(Activity activity, String url, ImageView imageView) {
        try {
            // Unlike loadImage, this fades the image in and shows the bg_line color while loading;
            // the Activity overload ties the request to that Activity's lifecycle.
            Glide.with(activity).load(url).crossFade().placeholder(R.color.bg_line).centerCrop().into(imageView);
        } catch (Exception e) {
            Glide.clear(imageView);
        }
    }

    /**
     * 加载资源图片到ImageView（带占位图和圆角）
     *
     * @param context        上下文
     * @param resourceId     资源ID
     * @param placeResId    占位图资源ID
     * @param imageView      目标ImageView
     */
    public static void loadResourceImage(Context context, int resourceId, int placeResId, ImageView imageView) {
        try {
            // Boxing the id with Integer.valueOf makes Glide treat it as a resource id; the result
            // is rounded at the default 4dp radius with no crop step first.
            Glide.with(context).load(Integer.valueOf(resourceId)).placeholder(placeResId).bitmapTransform(new RoundedTransformation(context)).into(imageView);
        } catch (Exception e) {
            Glide.clear(imageView);
        }
    }

    /**
     * 加载图片到ImageView（以bg_line为占位图）
     *
     * @param context    上下文
     * @param url        图片URL
     * @param imageView  目标ImageView
     */
    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView) {
        try {
            // With no explicit centerCrop, Glide picks its crop from the ImageView's scale type.
            Glide.with(context).load(url).crossFade().placeholder(R.color.bg_line).into(imageView);
        } catch (Exception e) {
            Glide.clear(imageView);
        }
    }

    /**
     * 加载图片到ImageView（自定义占位图）
     *
     * @param context     上下文
     * @param url         图片URL
     * @param imageView   目标ImageView
     * @param placeholder 占位图
     */
    public static void loadImageWithCustomPlaceholder(Context context, String url, ImageView imageView, int placeholder) {
        try {
            // Most placeholder aliases further down end here, so changing its crop or animation
            // changes all of them.
            Glide.with(context).load(url).crossFade().placeholder(placeholder).into(imageView);
        } catch (Exception e) {
            Glide.clear(imageView);
        }
    }

    // ==================== 2. 圆角图片加载 ====================

    /**
     * 加载图片到ImageView（使用ImageTransformation变换）
     *
     * @param context    上下文
     * @param url        图片URL
     * @param placeholder 占位图（同时作为错误图）
     * @param imageView  目标ImageView
     */
    public static void loadRoundedImage(Context context, String url, int placeholder, ImageView imageView) {
        try {
            // This passes a center crop followed by the rounded transformation.
            RoundedTransformation transformation = new RoundedTransformation(context);
            // The placeholder doubles as the error drawable, so a failed load looks like one still
            // loading. Because the crop runs before rounding, corners are cut on the cropped
            // bounds.
            Glide.with(context).load(url).placeholder(placeholder).error(placeholder).centerCrop().crossFade().bitmapTransform(new CenterCrop(context), transformation).into(imageView);
        } catch (Exception e) {
            Glide.clear(imageView);
        }
    }

    /**
     * 加载圆角图片到ImageView（自定义圆角半径）
     *
     * @param context       上下文
     * @param url           图片URL
     * @param placeholder    占位图
     * @param radiusDp      圆角半径（dp）
     * @param imageView     目标ImageView
     */
    public static void loadRoundedImageWithRadius(Context context, String url, int placeholder, int radiusDp, ImageView imageView) {
        try {
            // The dp radius is converted to pixels inside the transformation; nothing crops first,
            // so corners follow the decoded bitmap's own edges.
            RoundedTransformation transformation = new RoundedTransformation(context, radiusDp);
            Glide.with(context).load(url).placeholder(placeholder).bitmapTransform(transformation).into(imageView);
        } catch (Exception e) {
            Glide.clear(imageView);
        }
    }

    /**
     * 加载圆角图片到ImageView（默认4dp圆角）
     *
     * @param context       上下文
     * @param url           图片URL
     * @param placeholder    占位图
     * @param imageView     目标ImageView
     */
    public static void loadRoundedCornerImage(Context context, String url, int placeholder, ImageView imageView) {
        try {
            // The one-argument constructor passes 4dp on to the two-argument one.
            RoundedTransformation roundedTransformation = new RoundedTransformation(context);
            Glide.with(context).load(url).placeholder(placeholder).bitmapTransform(roundedTransformation).into(imageView);
        } catch (Exception e) {
            Glide.clear(imageView);
        }
    }

    // ==================== 3. 特殊效果图片加载 ====================

    /**
     * 加载可选的灰度图片到ImageView
     *
     * @param context       上下文
     * @param url           图片URL
     * @param placeholder    占位图
     * @param isGray        是否灰色
     * @param imageView     目标ImageView
     */
    public static void loadImageOptionalGray(Context context, String url, int placeholder, boolean isGray, ImageView imageView) {
        try {
            // Both branches round the corners; in the gray branch the grayscale step comes first,
            // so color is removed before the rounded shape is painted.
            if (isGray) {
                // 灰色 + 圆角
                GrayscaleTransformation grayTransformation = new GrayscaleTransformation(context);
                RoundedTransformation roundedTransformation = new RoundedTransformation(context);
                Glide.with(context).load(url).placeholder(placeholder).bitmapTransform(grayTransformation, roundedTransformation).into(imageView);
            } else {
                // 彩色 + 圆角
                RoundedTransformation roundedTransformation = new RoundedTransformation(context);
                Glide.with(context).load(url).placeholder(placeholder).bitmapTransform(roundedTransformation).into(imageView);
            }
        } catch (Exception e) {
            Glide.clear(imageView);
        }
    }

    // ==================== 4. 带错误占位图的图片加载 ====================

    /**
     * 加载图片到ImageView（带占位图和错误图）
     *
     * @param context            上下文
     * @param url                图片URL
     * @param placeholder        占位图
     * @param errorPlaceholder   加载失败占位图
     * @param imageView          目标ImageView
     */
    public static void loadImageWithSize(Context context, String url, int placeholder, int errorPlaceholder, ImageView imageView) {
        try {
            // Center crops and fades in; a failed load shows errorPlaceholder instead of the
            // loading placeholder. InstalledAppDialog loads its row icons through this.
            Glide.with(context).load(url).placeholder(placeholder).error(errorPlaceholder).centerCrop().crossFade().into(imageView);
        } catch (Exception e) {
            Glide.clear(imageView);
        }
    }

    /**
     * 加载资源图片到ImageView（带占位图和错误图）
     *
     * @param context            上下文
     * @param resourceId         资源ID
     * @param placeResId         占位图资源ID
     * @param errorResId         错误占位图资源ID
     * @param imageView          目标ImageView
     */
    public static void loadResourceWithSize(Context context, int resourceId, int placeResId, int errorResId, ImageView imageView) {
        try {
            // Resource-id twin of loadImageWithSize, with the same crop, fade and error handling.
            Glide.with(context).load(Integer.valueOf(resourceId)).placeholder(placeResId).error(errorResId).centerCrop().crossFade().into(imageView);
        } catch (Exception e) {
            Glide.clear(imageView);
        }
    }

    /**
     * 加载图片到ImageView（占位图同时作为错误图）
     *
     * @param context       上下文
     * @param url           图片URL
     * @param placeholder    占位图
     * @param imageView     目标ImageView
     */
    public static void loadThumbnail(Context context, String url, int placeholder, ImageView imageView) {
        try {
            // One drawable for both loading and failure, and dontAnimate gives an immediate switch
            // instead of a fade.
            Glide.with(context).load(url).placeholder(placeholder).error(placeholder).centerCrop().dontAnimate().into(imageView);
        } catch (Exception e) {
            Glide.clear(imageView);
        }
    }

    // ==================== 5. 本地图片加载 ====================

    /**
     * 加载本地文件图片到ImageView
     *
     * @param context    上下文
     * @param path       图片路径
     * @param imageView  目标ImageView
     */
    public static void loadFileImage(Context context, String path, ImageView imageView) {
        try {
            // Uri.fromFile turns the path into a file URI; a null path makes new File throw
            // NullPointerException, which the catch turns into a cleared view.
            Glide.with(context).load(Uri.fromFile(new File(path))).placeholder(R.color.bg_line).into(imageView);
        } catch (Exception e) {
            Glide.clear(imageView);
        }
    }

    // ==================== 6. 带回调的加载 ====================

    /**
     * 加载图片并获取加载结果
     *
     * @param context    上下文
     * @param url        图片URL
     * @param width      未使用
     * @param height     未使用
     * @param imageView  目标ImageView
     * @param listener   加载监听器
     */
    public static void loadImageWithListener(Context context, String url, int width, int height, ImageView imageView, ResultCallback2 listener) {
        try {
            // Format is chosen by substring: a URL containing .gif in any letter case, such as
            // a.GIF?x=1, is loaded as a GIF, all others as a Bitmap. A null url throws here and
            // goes to the catch, so the listener is never called.
            if (url.toLowerCase().contains(".gif")) {
                Glide.with(context).load(url).asGif().listener(new GifLoadListener(listener)).into(imageView);
            } else {
                // asBitmap makes the resource a Bitmap, matching BitmapLoadListener's
                // RequestListener<String, Bitmap> type.
                Glide.with(context).load(url).asBitmap().listener(new BitmapLoadListener(listener)).into(imageView);
            }
        } catch (Exception e) {
            Glide.clear(imageView);
        }
    }

    // ==================== 7. 资源图片加载 ====================

    /**
     * 加载资源图片到ImageView
     *
     * @param context       上下文
     * @param resourceId    资源ID
     * @param imageView     目标ImageView
     */
    public static void loadResource(Context context, int resourceId, ImageView imageView) {
        try {
            // With no placeholder, the view is blank until the resource arrives, then dontAnimate
            // shows it at once.
            Glide.with(context).load(Integer.valueOf(resourceId)).dontAnimate().into(imageView);
        } catch (Exception e) {
            Glide.clear(imageView);
        }
    }

    /**
     * 使用Activity加载资源图片到ImageView
     *
     * @param activity   Activity上下文
     * @param resourceId 资源ID
     * @param imageView  目标ImageView
     */
    public static void loadResourceForActivity(Activity activity, int resourceId, ImageView imageView) {
        try {
            // Activity counterpart of loadResource that fades the image in instead of switching at
            // once.
            Glide.with(activity).load(Integer.valueOf(resourceId)).crossFade().into(imageView);
        } catch (Exception e) {
            Glide.clear(imageView);
        }
    }

    // ==================== 内部类 ====================

    // The names other windows call these loaders by.

    public static void load(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    public static void load(Context context, int resourceId, ImageView imageView) {
        loadResource(context, resourceId, imageView);
    }

    public static void load(Context context, String url, int placeholder, ImageView imageView) {
        // The argument order here differs from the target's: placeholder comes before imageView
        // here but after it in loadImageWithCustomPlaceholder.
        loadImageWithCustomPlaceholder(context, url, imageView, placeholder);
    }

    public static void loadImageWithPlaceholder(Context context, String url, int placeholder, ImageView imageView) {
        loadImageWithCustomPlaceholder(context, url, imageView, placeholder);
    }

    public static void loadImage(Context context, String url, int placeholder, ImageView imageView) {
        loadImageWithCustomPlaceholder(context, url, imageView, placeholder);
    }

    public static void loadImage(Context context, String url, int placeholder, int errorPlaceholder, ImageView imageView) {
        loadImageWithSize(context, url, placeholder, errorPlaceholder, imageView);
    }

    public static void loadWithPlaceholder(Context context, String url, int placeholder, ImageView imageView) {
        loadImageWithCustomPlaceholder(context, url, imageView, placeholder);
    }

    public static void loadImageWithDefault(Context context, String url, int placeholder, ImageView imageView) {
        loadImageWithCustomPlaceholder(context, url, imageView, placeholder);
    }

    public static void loadUrlImage(Context context, String url, int placeholder, ImageView imageView) {
        loadImageWithCustomPlaceholder(context, url, imageView, placeholder);
    }

    public static void loadImageWithError(Context context, String url, ImageView imageView, int errorPlaceholder) {
        // errorPlaceholder is passed twice, serving as both the loading and the failure drawable.
        loadImageWithSize(context, url, errorPlaceholder, errorPlaceholder, imageView);
    }

    public static void loadImageWithFallback(Context context, String url, int placeholder, int errorPlaceholder, ImageView imageView) {
        loadImageWithSize(context, url, placeholder, errorPlaceholder, imageView);
    }

    public static void loadRound(Context context, String url, int placeholder, ImageView imageView) {
        // Gets loadRoundedImage's crop-then-round, placeholder-as-error behaviour.
        loadRoundedImage(context, url, placeholder, imageView);
    }

    public static void loadGrayImage(Context context, String url, int placeholder, ImageView imageView) {
        // Fixes isGray to true, so the result is gray and rounded.
        loadImageOptionalGray(context, url, placeholder, true, imageView);
    }

    public static void loadDrawable(Activity activity, int resourceId, ImageView imageView) {
        // Goes through the Activity-scoped resource loader, so the image fades in.
        loadResourceForActivity(activity, resourceId, imageView);
    }

    /**
     * 圆角变换处理器
     */
    public static class RoundedTransformation extends BitmapTransformation {

        /**
         * Corner radius in pixels, fixed at construction and also part of getId.
         */
        private float radius;

        public RoundedTransformation(Context context) {
            this(context, 4);
        }

        public RoundedTransformation(Context context, int dp) {
            super(context);
            // Density comes from the system resources, not the passed context: 4dp at density 2.0
            // gives 8px, and at density 3.0 gives 12px.
            radius = (dp * Resources.getSystem().getDisplayMetrics().density);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return roundBitmap(pool, toTransform);
        }

        private Bitmap roundBitmap(BitmapPool pool,
                                   Bitmap source) {
            if (source == null) return null;
            // The output has exactly the source's width and height; a pooled ARGB_8888 bitmap of
            // that size is reused when available, otherwise a new one is allocated.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // CLAMP tiling never repeats the image, and the rectangle below matches the source
            // size, so each source pixel lands at the same spot in the result.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            // Only pixels inside the rounded rectangle are painted, leaving the four corners
            // unpainted; anti-aliasing smooths the curved edges.
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id in its cache key, so adding the rounded pixel radius keeps
            // different radii from sharing cached results; an 8px radius gives the class name
            // followed by 8.
            return getClass().getName() + Math.round(radius);
        }
    }

    /**
     * 灰色变换处理器
     */
    public static class GrayscaleTransformation implements Transformation<Bitmap> {

        /**
         * Pool that supplies the output bitmap and that the returned resource is tied to.
         */
        private BitmapPool bitmapPool;

        public GrayscaleTransformation(Context context) {
            // Takes the application-wide pool from the Glide singleton.
            this(Glide.get(context).getBitmapPool());
        }

        public GrayscaleTransformation(BitmapPool pool) {
            this.bitmapPool = pool;
        }

        @Override
        public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
            Bitmap source = resource.get();
            int width = source.getWidth();
            int height = source.getHeight();
            // A bitmap can report a null config; ARGB_8888 is then used so the output keeps alpha
            // and full color depth.
            Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
            // A pooled bitmap of the same width, height and config is reused if one exists;
            // otherwise a new one is created.
            Bitmap target = bitmapPool.get(width, height, config);

            if (target == null) {
                target = Bitmap.createBitmap(width, height, config);
            }

            Canvas canvas = new Canvas(target);
            ColorMatrix colorMatrix = new ColorMatrix();
            // Saturation 0 turns each pixel into a weighted gray of its red, green and blue while
            // keeping alpha.
            colorMatrix.setSaturation(0);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            canvas.drawBitmap(source, 0, 0, paint);

            // Wraps the new bitmap so Glide can later return it to the same pool.
            return BitmapResource.obtain(target, bitmapPool);
        }

        @Override
        public String getId() {
            // Constant id because the transformation has no parameters, so all grayscale results
            // share this cache key part.
            return "GrayscaleTransformation()";
        }
    }
}
