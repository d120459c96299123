/*
 * Renders seven block drawables once, at construction, into square bitmaps of Setting.blockSize
 * pixels and keeps them by index 0 to 6 in blockBitmaps. drawToBitmap is the static helper: it
 * creates a fresh ARGB_8888 bitmap of the requested size, stretches the drawable to cover it and
 * draws it in, so each drawable is scaled to fill the square.
 */
package com.velraNia.game.tetris;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.AbsoluteLayout;

import com.ixrinix.Setting;

public class BlockBitmaps {
    Resources resources;
    Bitmap[] blockBitmaps = new Bitmap[7];

    public BlockBitmaps(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        this.resources = context.getResources();
        // 7 个连续的方块图片资源
        for (int i = 0; i < 7; i++) {
            blockBitmaps[i] = drawToBitmap(resources.getDrawable(2131165688 + i),
                    Setting.blockSize, Setting.blockSize);
        }
    }

    public static Bitmap drawToBitmap(Drawable drawable, int width, int height) {
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // Bounds must be set before draw; a drawable still at its default empty bounds would draw
        // nothing into the bitmap.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);

        return bmp;
    }
}
