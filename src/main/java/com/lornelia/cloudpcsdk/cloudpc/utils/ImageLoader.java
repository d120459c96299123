/*
 * Loads remote images into ImageView widgets with Glide, showing the default placeholder from
 * PlaceHolderIconFactory and caching results on disk. Each entry point returns silently when the
 * target or URL is missing, or when the activity is finishing. Any exception is swallowed, so
 * callers get no error signal. The rounded variant adds RoundedCornerTransform to the request,
 * which redraws the decoded bitmap with rounded corners.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.lornelia.gamestream.core.utils.PlaceHolderIconFactory;

/**
 * 图片加载类
 */

public class ImageLoader {
    public static void loadImage(Activity activity, ImageView imageView, String url) {
        try {
            // Skipping a finishing activity avoids starting a load tied to a screen that is going
            // away.
            if (activity == null || activity.isFinishing() || imageView == null || url == null || "".equals(url)) {
                return;
            }

            Glide.with(activity)
                    .load(url)
                    .placeholder(PlaceHolderIconFactory.provideDefPlaceholder())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } catch (Exception e) {

        }
    }

    /**
     * 加载圆角图片
     *
     * @param activity
     * @param imageView
     * @param url
     * @param radius 圆角半径(dp)
     */
    public static void loadRoundedImage(Activity activity, ImageView imageView, String url, int radius) {
        try {
            if (activity == null || activity.isFinishing() || imageView == null || url == null || "".equals(url)) {
                return;
            }

            Glide.with(activity)
                    .load(url)
                    .transform(new RoundedCornerTransform(activity, radius))
                    .placeholder(PlaceHolderIconFactory.provideDefPlaceholder())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } catch (Exception e) {

        }
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        try {
            if (context == null || imageView == null || url == null || "".equals(url)) {
                return;
            }
            // Unlike the Activity overloads, this one does not check whether an activity is
            // finishing.
            Glide.with(context)
                    .load(url)
                    .placeholder(PlaceHolderIconFactory.provideDefPlaceholder())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } catch (Exception e) {

        }
    }

    /**
     * 圆角处理
     */
    static class RoundedCornerTransform extends BitmapTransformation {

        /**
         * Corner radius in pixels, converted from dp once in the constructor.
         */
        private float radius = 0f;

        public RoundedCornerTransform(Context context, int dp) {
            super(context);
            // Uses the system display density; for example, 8 dp on a density-2.0 screen gives 16
            // px.
            radius = Resources.getSystem().getDisplayMetrics().density * dp;
        }

        private Bitmap roundBitmap(BitmapPool bitmapPool, Bitmap bitmap) {
            if (bitmap == null) {
                return null;
            }
            // Reuses a pooled bitmap of the same size when the pool has one, and allocates
            // otherwise. ARGB_8888 keeps the alpha channel needed for transparent corners.
            Bitmap resultBitmap = bitmapPool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            if (resultBitmap == null) {
                resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(resultBitmap);
            Paint paint = new Paint();
            // The CLAMP shader paints source pixels at their own coordinates. The round rect
            // therefore covers the whole bitmap and reproduces the image with only the corners cut
            // away.
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);

            return resultBitmap;
        }

        @Override
        protected Bitmap transform(BitmapPool bitmapPool, Bitmap bitmap, int outWidth, int outHeight) {
            // outWidth and outHeight are ignored, so the result keeps the decoded bitmap's size.
            return roundBitmap(bitmapPool, bitmap);
        }

        @Override
        public String getId() {
            // Glide keys transformed images by this id, which includes the radius rounded to whole
            // pixels. Radii that round to the same value share cache entries.
            return getClass().getName() + Math.round(radius);
        }
    }
}
