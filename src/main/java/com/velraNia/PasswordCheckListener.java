/*
 * Checks a typed unlock password carried by an event against the stored new_unlock_password, with
 * a fixed default when none is stored. A match saves the boot flag, enables preload, turns off
 * vibration, plays the startup sound if enabled and unlocks the window. A mismatch shows a failure
 * toast.
 */
package com.velraNia;

import android.text.TextUtils;

import com.miraria.control.EventPool;

class PasswordCheckListener extends EventPool.EventListener {
    final FlashWnd window;

    PasswordCheckListener(FlashWnd wnd, EventPool eventPool) {
        eventPool.super();
        window = wnd;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        Object data = event.getData();
        // Null or empty input is ignored without a toast.
        if (data != null) {
            String input = data.toString();
            if (!TextUtils.isEmpty(input)) {
                String password = Setting.getStringPref(this.window, "new_unlock_password", "");
                if (TextUtils.isEmpty(password)) {
                    password = "123456";
                }
                if (input.equals(password)) {
                    Setting.putBoolean(this.window, "BootFlashWnd", Setting.bootFlashWnd);
                    Setting.isPreloadEnabled = true;
                    Setting.isVibrate = false;
                    if (Setting.startupActionEnabled) {
                        Setting.playSound(this.window, "startup");
                    }
                    this.window.unlock();
                    // Returns so the failure toast is skipped after a match.
                    return;
                }
                Setting.showToast(this.window, this.window.getString(R.string.UnlockFailureTips));
            }
        }
    }
}
