/*
 * Turns off the boot flash window from a dialog button. It clears the in-memory flag, stores false
 * through both Setting persistence calls, stops the service in Setting.launchIntent if there is
 * one, then closes the flash and reports RESULT_OK.
 */
package com.velraNia;

import android.app.Activity;
import android.content.DialogInterface;

class FlashDisableListener implements DialogInterface.OnClickListener {
    final FlashWnd window;

    FlashDisableListener(FlashWnd wnd) {
        window = wnd;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Setting.bootFlashWnd = false;
        Setting.putBoolean(this.window, "BootFlashWnd", Setting.bootFlashWnd);
        Setting.saveBoolean("BootFlashWnd", Setting.bootFlashWnd);
        if (Setting.launchIntent != null) {
            // A failure while stopping the service is swallowed, so closing the flash and setting
            // the result still run.
            try {
                this.window.getApplication().stopService(Setting.launchIntent);
                this.window.stopService(Setting.launchIntent);
            } catch (Exception exception) {
            }
        }
        Setting.closeFlash(this.window);
        // RESULT_OK is set only after the flash is closed.
        this.window.setResult(Activity.RESULT_OK);
    }
}
