/*
 * Derives a theme colour from the saved chat background image and gives it to the launcher, then
 * posts the callback through the launcher's handler.
 */
package com.velraNia.launcher;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.ResultCallback2;

import java.io.File;

class ThemeColorRunnable implements Runnable {

    final Launcher launcher;
    final ResultCallback2 callback;

    ThemeColorRunnable(Launcher launcher, ResultCallback2 callback) {
        this.launcher = launcher;
        this.callback = callback;
    }

    @Override
    public void run() {
        String chatBGPath = Setting.getStringPref(launcher, "QQ_chat_theme_path", "");
        if (!TextUtils.isEmpty(chatBGPath)) {
            File wallpaper = new File(chatBGPath);
            // A missing file returns at once, so the callback is not posted in that case.
            if (!wallpaper.exists()) {
                return;
            }
            Bitmap bitmap = Setting.decodeBitmap(wallpaper, 0);
            Palette palette = Palette.generate(bitmap);
            int defaultColor = Color.parseColor("#5180E0");
            // Each swatch is tried in turn only while the result still equals the fallback, so the
            // first swatch found wins; if none exists the fallback colour itself is applied.
            int color = palette.getDarkMutedColor(defaultColor);
            if (color == defaultColor)
                color = palette.getDarkVibrantColor(defaultColor);
            if (color == defaultColor)
                color = palette.getLightMutedColor(defaultColor);
            if (color == defaultColor)
                color = palette.getLightVibrantColor(defaultColor);
            launcher.setThemeColor(color);
        }
        // An empty path skips the colour step but still reaches the callback.
        if (callback != null) {
            launcher.handler.post(new ThemeColorCallbackRunnable(this));
        }
    }

}
