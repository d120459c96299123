/*
 * Static helpers that prepare launcher icon bitmaps. normalizeBitmap fits a source bitmap into a
 * square of the system app icon size, scaling down or centering as needed. createReflectedIcon
 * draws an icon with a fading mirrored copy below it. Both size their output from the cached
 * iconWidth/iconHeight. normalizeBitmap also reuses the single static canvas, paint and rects
 * across calls, so each call overwrites what the previous one set on them.
 */
package com.velraNia.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Various utilities shared amongst the Launcher's classes.
 */
public final class IconUtils {
    /**
     * -1 means the size has not been read yet; normalizeBitmap loads it lazily and
     * createReflectedIcon reloads it on every call, and both use the same value for width and
     * height.
     */
    private static int iconWidth = -1;
    private static int iconHeight = -1;
    private static final Paint paint = new Paint();
    private static final Rect srcRect = new Rect();
    private static final Rect dstRect = new Rect();
    /**
     * Shared by every normalizeBitmap call; the draw filter set below turns dithering off and
     * bitmap filtering on for all drawing through it.
     */
    private static Canvas canvas = new Canvas();

    static {
        canvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
    }

    /**
     * Returns a bitmap fitted to the app icon size. If the icon size is not
     * positive or no bitmap can be created, the source bitmap is returned.
     */
    static Bitmap normalizeBitmap(Bitmap sourceBitmap, Context context) {
        if (iconWidth == -1) {
            iconWidth = iconHeight = (int) context.getResources().getDimension(
                    android.R.dimen.app_icon_size);
        }

        int textureWidth = iconWidth;
        int textureHeight = iconHeight;

        final int width = sourceBitmap.getWidth();
        final int height = sourceBitmap.getHeight();

        // A non-positive resource size disables normalizing, and the source is handed back
        // untouched.
        if (textureWidth <= 0 || textureHeight <= 0) {
            return sourceBitmap;
        }

        // This branch is taken when either side is too big, even if the other is smaller. Example:
        // a 96x48 source with a 72 icon size gives ratio 2, so textureHeight becomes 72/2 = 36 and
        // the texture is 72x36.
        if (textureWidth < width || textureHeight < height) {
            // The target texture is smaller than the source bitmap, we must
            // downscale the source to fit the texture
            float ratio = (float) width / height;
            if (width > height) {
                textureHeight = (int) (textureWidth / ratio);
            } else if (height > width) {
                textureWidth = (int) (textureHeight * ratio);
            }
            Bitmap.Config config;
            // The source config is kept only when the texture fills the whole square. That happens
            // for square sources, or when the aspect ratio rounds back to the full size.
            if (textureWidth == iconWidth && textureHeight == iconHeight) {
                // Keep the original bitmap format if we are not cropping
                config = sourceBitmap.getConfig();
            } else {
                // In any other case, we switch to an ARGB texture
                config = Bitmap.Config.ARGB_8888;
            }
            try {
                Bitmap bitmap = Bitmap.createBitmap(iconWidth, iconHeight, config);

                Canvas c = canvas;
                Paint p = paint;
                c.setBitmap(bitmap);

                p.setDither(false);
                p.setFilterBitmap(true);

                // Centers the texture. For the 72x36 example, left = 0 and top = 18. Note that
                // srcRect receives the destination area and dstRect the whole source, matching the
                // drawBitmap(src, dst) argument order.
                int left = (iconWidth - textureWidth) / 2;
                int top = (iconHeight - textureHeight) / 2;
                srcRect.set(left, top, left + textureWidth, top + textureHeight);
                dstRect.set(0, 0, width, height);
                c.drawBitmap(sourceBitmap, dstRect, srcRect, p);
                sourceBitmap = bitmap;
            } catch (Exception ex) {
                // If creating or drawing the bitmap fails, the caller still gets a usable icon:
                // the unscaled original.
                return sourceBitmap;
            }
        } else if (width < textureWidth || height < textureHeight) {

            Bitmap bitmap = Bitmap.createBitmap(iconWidth, iconHeight, Bitmap.Config.ARGB_8888);
            Canvas c = canvas;
            Paint p = paint;
            c.setBitmap(bitmap);
            p.setDither(false);
            p.setFilterBitmap(true);
            c.drawBitmap(sourceBitmap, (iconWidth - width) / 2, (iconHeight - height) / 2, p);
            sourceBitmap = bitmap;
        }

        return sourceBitmap;
    }

    /**
     * Draws the icon with a fading reflection below it.
     */
    static Drawable createReflectedIcon(Drawable rawIcon, Context context) {
        iconWidth = iconHeight = (int) context.getResources().getDimension(
                android.R.dimen.app_icon_size);

        int width = iconWidth;
        int height = iconHeight;

        // scale = 1/1.3, about 0.769. It later squeezes the 1.3x-tall composite back to icon
        // height while keeping its aspect ratio.
        float scale = iconHeight / (iconHeight * 1.3f);

        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            // Every allocation failure falls back to something drawable: the raw icon here and at
            // the final scale, and the unreflected bitmap in between.
            return rawIcon;
        }
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        rawIcon.setBounds(0, 0, width, height);
        rawIcon.draw(canvas);

        Matrix reflectionMatrix = new Matrix();
        reflectionMatrix.preScale(1, -1);

        Bitmap reflectionImage;
        int bitmpaHeight;
        try {
            // Takes the lower half of the rendered icon and flips it vertically with the -1 y
            // scale. For a 72 icon that is rows 36 to 72, giving a 72x36 reflection.
            reflectionImage = Bitmap.createBitmap(bitmap, 0, height / 2, width,
                    height / 2, reflectionMatrix, false);
            // Composite height is 1.3 times the icon, truncated: 72 * 1.3 = 93.6 becomes 93. That
            // leaves room for the reflection strip under the icon.
            bitmpaHeight = (int) (height * 1.3f);

        } catch (OutOfMemoryError e) {
            return new BitmapDrawable(bitmap);
        }
        Bitmap compbinationImage;
        try {
            compbinationImage = Bitmap.createBitmap(width, bitmpaHeight,
                    Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            return new BitmapDrawable(bitmap);
        }
        canvas = new Canvas(compbinationImage);
        // The reflection starts 6 pixels above the icon's bottom edge (y = 66 for a 72 icon), so
        // it overlaps the icon slightly rather than leaving a seam.
        canvas.drawBitmap(reflectionImage, 0, bitmap.getHeight() - 6, null);

        Paint defaultPaint = new Paint();
        // The vertical gradient runs from the icon's bottom edge to the composite's bottom, going
        // from partly opaque to fully transparent. Rows above its start take the start color
        // because of CLAMP.
        LinearGradient shader = new LinearGradient(0, bitmap.getHeight(), 0,
                compbinationImage.getHeight(), 0x70ffffff, 0x00ffffff,
                Shader.TileMode.CLAMP);
        defaultPaint.setShader(shader);
        // DST_IN keeps the already drawn reflection and multiplies its alpha by the gradient's
        // alpha, which fades it out toward the bottom.
        defaultPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(0, bitmap.getHeight() - 6, width,
                compbinationImage.getHeight(), defaultPaint);
        // The icon is drawn last, on top, so the masking rectangle above never fades the icon
        // itself.
        canvas.drawBitmap(bitmap, 0, 0, null);

        bitmap.recycle();
        reflectionImage.recycle();
        try {
            // For a 72 icon the 72x93 composite becomes round(72 * 0.769) = 55 pixels wide and 72
            // tall.
            return new BitmapDrawable(Bitmap.createScaledBitmap(compbinationImage,
                    Math.round(iconWidth * scale), iconHeight, true));
        } catch (OutOfMemoryError e) {
            return rawIcon;
        }
    }
}
