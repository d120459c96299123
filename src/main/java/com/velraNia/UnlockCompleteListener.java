/*
 * On any event, saves the current boot flash flag, enables preload, turns off vibration and plays
 * the startup sound when startup actions are enabled. It then unlocks the window, the same steps
 * as a correct password.
 */
package com.velraNia;

import com.miraria.control.EventPool;

class UnlockCompleteListener extends EventPool.EventListener {
    final FlashWnd window;

    UnlockCompleteListener(FlashWnd wnd, EventPool eventPool) {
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
