/*
 * Scales the drawable to the view's height and slides it sideways by the clamped offset on each
 * draw.
 */
package com.miraria.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

// Shows a wallpaper at full height; the offset (0..1) picks which part of its width is seen.
public class WallpaperImage extends View {
    private Drawable wallpaper;
    private float offset;

    public WallpaperImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWallpaper(Drawable wallpaper) {
        this.wallpaper = wallpaper;
        invalidate();
    }

    public void setOffset(float offset) {
        this.offset = Math.max(0, Math.min(1, offset));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawables without a size report an intrinsic height of -1, and 0 would divide by zero
        // below.
        if (wallpaper == null || wallpaper.getIntrinsicHeight() <= 0) {
            return;
        }
        int width = wallpaper.getIntrinsicWidth() * getHeight() / wallpaper.getIntrinsicHeight();
        // A 2000 x 1000 image in a 400 x 500 view is drawn 1000 wide; offset 0.5 gives left (400 -
        // 1000) * 0.5 = -300, showing the middle.
        int left = (int) ((getWidth() - width) * offset);
        wallpaper.setBounds(left, 0, left + width, getHeight());
        wallpaper.draw(canvas);
    }
}
