/*
 * Locks the screen on request through the device policy service, and reports a refused lock to the
 * user as a short toast instead of crashing.
 */
package com.miraria.mobiletool;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

public class DeviceUtils {

    // Turns the screen off and locks it; needs the app to be a device administrator.
    public static void lockScreen(Context context) {
        DevicePolicyManager manager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        try {
            // lockNow throws SecurityException when the app is not an active device administrator;
            // its message is shown instead.
            manager.lockNow();
        } catch (SecurityException e) {
            ToastUtils.showShort(e.getLocalizedMessage());
        }
    }
}
