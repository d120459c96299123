/*
 * Picks a tint color from a bitmap and applies it to the launcher, with all work done while
 * holding Setting.syncLock. It returns early when palette tinting is disabled for the context,
 * skips null or recycled bitmaps, and swallows any exception, so a failure leaves the current tint
 * unchanged.
 */
package com.velraNia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.graphics.Palette;

import com.velraNia.launcher.Launcher;

final class PaletteColorTask implements Runnable {
    final Bitmap bitmap;
    final Context context;

    PaletteColorTask(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            int color;
            synchronized (Setting.syncLock) {
                if (!Setting.isPaletteEnabled(this.context)) {
                    return;
                }
                if (this.bitmap != null) {
                    if (!this.bitmap.isRecycled()) {
                        // Swatches are tried in the order dark vibrant, dark muted, light muted,
                        // light vibrant; -1 is the default each getter returns when its swatch is
                        // absent, so the first present one wins.
                        Palette palette = Palette.generate(this.bitmap, 12);
                        int label_color = palette.getDarkVibrantColor(-1);
                        if (label_color == -1) {
                            label_color = palette.getDarkMutedColor(-1);
                        }
                        if (label_color == -1) {
                            label_color = palette.getLightMutedColor(-1);
                        }
                        if (label_color == -1) {
                            label_color = palette.getLightVibrantColor(-1);
                        }
                        if (label_color != -1) {
                            // Keeps the swatch's RGB but sets alpha to 245 of 255: a swatch
                            // 0xFF336699 becomes 0xF5336699.
                            color = Color.argb(245, Color.red(label_color), Color.green(label_color), Color.blue(label_color));
                            if (Launcher.getLauncher(this.context) != null) {
                                Launcher.getLauncher(this.context).setTintColor(color);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
