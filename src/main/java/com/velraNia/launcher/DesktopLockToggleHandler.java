/*
 * Event listener that closes its confirmation dialog, flips the global desktop-lock flag and
 * reports the new state.
 */
package com.velraNia.launcher;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;

class DesktopLockToggleHandler extends EventPool.EventListener {

    final CustomAlertDialog task;
    final Launcher launcher;

    DesktopLockToggleHandler(Launcher launcher, EventPool pool, CustomAlertDialog task) {
        pool.super();
        this.launcher = launcher;
        this.task = task;
    }

    @Override
    public void onEvent(EventPool.OperateEvent e) {
        // The dialog is closed first, so it is gone before the toast appears.
        task.cancel();
        // XOR with true flips the flag: a locked desktop becomes unlocked and the reverse.
        Setting.desktopLock ^= true;

        // The flag is saved through two saveBoolean overloads, one taking no context and one
        // taking the launcher.
        Setting.saveBoolean("DesktopLock", Setting.desktopLock);
        Setting.saveBoolean(launcher, "DesktopLock", Setting.desktopLock);
        Setting.showToast(launcher, Setting.desktopLock ? launcher.getString(R.string.SetDesktopLockOK) : launcher
                .getString(R.string.SetDesktopLockCancel));
    }
}
