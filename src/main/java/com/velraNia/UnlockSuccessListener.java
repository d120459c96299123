/*
 * On any event, stores Setting.bootFlashWnd, enables preload, turns off vibration and plays the
 * startup sound if startup actions are on, then unlocks the window. The sound plays before unlock.
 */
package com.velraNia;

import com.miraria.control.EventPool;

class UnlockSuccessListener extends EventPool.EventListener {
    final FlashWnd window;

    UnlockSuccessListener(FlashWnd wnd, EventPool eventPool) {
        eventPool.super();
        window = wnd;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        Setting.putBoolean(this.window, "BootFlashWnd", Setting.bootFlashWnd);
        Setting.isPreloadEnabled = true;
        Setting.isVibrate = false;
        if (Setting.startupActionEnabled) {
            Setting.playSound(this.window, "startup");
        }
        this.window.unlock();
    }
}
