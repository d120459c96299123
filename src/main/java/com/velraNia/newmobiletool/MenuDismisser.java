/*
 * Opens the notification shade by calling a hidden StatusBarManager method through reflection, and
 * picks the method name by API level.
 */
package com.velraNia.newmobiletool;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;

public class MenuDismisser {

    /**
     * Looks up a method with no parameters by name and invokes it on the status bar service; any
     * lookup or call failure is caught and only printed.
     */
    private static void invokeStatusBarMethod(Context context, String methodName) {
        try {
            Object statusBarService = context.getSystemService("statusbar");
            Class<?> managerClass = Class.forName("android.app.StatusBarManager");
            Method method = managerClass.getMethod(methodName);
            method.invoke(statusBarService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void expandStatusBar(Context context) {
        // API 16 and below use "expand"; later versions use "expandNotificationsPanel".
        String methodName = Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN
                ? "expand"
                : "expandNotificationsPanel";
        invokeStatusBarMethod(context, methodName);
    }
}
