/*
 * Reloads the lock wallpaper into the window's wallpaperView on message 100, which
 * LockWallpaperCopyTask sends after saving an image; other message codes are ignored.
 */
package com.velraNia;

import android.os.Handler;
import android.os.Message;

class FlashImageHandler extends Handler {
    final FlashWnd window;

    FlashImageHandler(FlashWnd wnd) {
        window = wnd;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 100) {
            window.wallpaperView.setImageDrawable(Setting.getLockWallpaper(window));
        }
    }
}
