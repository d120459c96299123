/*
 * A 256-unit popup that shows an image from a URL near the stored menu anchor. showPreview makes
 * it visible and loads the image into the inner view. PreviewHideRunnable, started on attach,
 * checks every three seconds and hides the popup when no showPreview call in between found it
 * already visible.
 */
package com.velraNia.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.MyImageView;

/**
 * 预览弹窗布局
 */
class PreviewPopupLayout extends AbsoluteLayout {
    MyImageView clearButton;
    Bitmap previewBitmap;
    /**
     * Set by showPreview to whether the popup was already visible; the hide task reads it and then
     * clears it.
     */
    boolean wasVisible = false;
    Handler handler = new Handler();
    Runnable hideRunnable = new PreviewHideRunnable(this);

    PreviewPopupLayout(Context context) {
        super(context);

        int width = Setting.scale(256);
        int height = Setting.scale(256);

        int x = Setting.menuAnchorX;
        int y = Setting.menuAnchorY;

        // Moves the popup to the anchor's left or top when it would cross the screen edge; e.g.
        // screen width 800, x 700, width 256: 100 < 256, so x becomes 444.
        if (Setting.screenWidth - x < width) {
            x -= width;
        }
        if (Setting.screenHeight - y < height) {
            y -= height;
        }

        setLayoutParams(new AbsoluteLayout.LayoutParams(width, height, x, y));
        Setting.addImageView(context, this, R.drawable.explorer_previewbg, 0, 0,
                Setting.scale(256), Setting.scale(256));
        clearButton = Setting.addImageView(context, this, R.drawable.clearbg,
                Setting.scale(33), Setting.scale(44),
                Setting.scale(190), Setting.scale(140));
        clearButton.setBackgroundColor(Color.BLACK);
        clearButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This starts the hide cycle, which reposts itself every 3 seconds until the view is
        // detached.
        handler.postDelayed(hideRunnable, 3000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(hideRunnable);
    }

    void showPreview(String imageUrl) {
        wasVisible = this.getVisibility() == View.VISIBLE;
        this.setVisibility(View.VISIBLE);
        // A popup that was hidden restarts the cycle. The pending task is removed first so only
        // one chain runs and the popup gets a full three seconds.
        if (!wasVisible) {
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 3000);
        }

        try {
            if (previewBitmap != null) {
                clearButton.setImageBitmap(null);
            }
            // Loaded at the inner view's 190 by 140 size. If loading throws after an older bitmap
            // had been shown, the image area stays empty.
            previewBitmap = Setting.loadBitmap(imageUrl, Setting.scale(190), Setting.scale(140));

            clearButton.setImageBitmap(previewBitmap);
        } catch (Exception e) {
        }
    }
}
