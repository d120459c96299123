/*
 * Dispatches a lock menu choice by exact string match. The three unlock modes go to handleUnlock.
 * Other choices disable the boot flash, reset the lock, pick a wallpaper or restore the default
 * one.
 */
package com.velraNia;

import com.ixrinix.ConfigPrefs;
import com.miraria.control.EventPool;

class LockOptionEventListener extends EventPool.EventListener {
    final FlashWnd window;

    LockOptionEventListener(FlashWnd wnd, EventPool eventPool) {
        eventPool.super();
        window = wnd;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String option = event.getData().toString();
        if (option.equals("UnlockByDrag") || option.equals("UnlockByPass") || option.equals("UnlockByGesture")) {
            window.handleUnlock(option);
        } else if (option.equals("DisableBootFlashWnd")) {
            window.disableBootFlash();
        } else if (option.equals("ResetLock")) {
            Setting.resetLock(window);
        } else if (option.equals("SetLockWallpaper")) {
            window.pickLockWallpaper();
        } else if (option.equals("DefaultLockWallpaper")) {
            // Clears the stored path and reloads at once, unlike a picked wallpaper, which is
            // loaded only after the copy task finishes.
            ConfigPrefs.saveString(window, "LOCKWALLPAPER", "");
            window.wallpaperView.setImageDrawable(Setting.getLockWallpaper(window));
        }
        // Runs after every option, unmatched ones included.
        window.toggleMenu();
    }
}
