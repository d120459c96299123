/*
 * Keeps one pending callback in a static field. requireLogin stores it and opens the login window
 * through the Launcher, and onLoggedIn hands the user info to it once and clears it.
 */
package com.velraNia;

import android.content.Context;

import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.api.MobileApi;

// Entry check of features that need a logged-in user: opens the login window and runs the callback once logged in.
public class LoginGate {
    /**
     * Only one callback waits at a time; a new requireLogin replaces an earlier one, which then
     * never runs.
     */
    static MobileApi.ResultCallback pendingCallback;

    public static boolean isLoggedIn() {
        return Setting.isLoggedIn();
    }

    public static void requireLogin(Context context, boolean showTip, MobileApi.ResultCallback callback) {
        pendingCallback = callback;
        if (showTip) {
            Setting.showTip(context, context.getString(R.string.ex_task_need_login));
        }
        Launcher launcher = Launcher.getInstance(context);
        // With no Launcher instance no window opens, but the callback stays pending.
        if (launcher != null) {
            launcher.openWindow(new LoginView(context, launcher.getWindowParams()), "UserLogin", context.getString(R.string.WndUserLogin), "");
        }
    }

    // Called by LoginView after a successful login.
    static void onLoggedIn(Object userInfo) {
        // Cleared before the call, so a callback that starts another requireLogin keeps its new
        // callback, and no callback runs twice.
        MobileApi.ResultCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.onObjectResult(userInfo);
        }
    }
}
