/*
 * Handles clicks on the QQ icon. It opens QQ when logged in, then calls MenuController.resume()
 * once the launcher reports QQ ready, and finally clears the QQ notification.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.View;

import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;

class QQClickListener implements View.OnClickListener {
    private final MenuController controller;
    private final Context context;

    QQClickListener(MenuController controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (Launcher.getLauncher(context) != null && Setting.isLoggedIn())
            Launcher.getLauncher(context).openQQ();

        if (Launcher.getLauncher(context) != null && Launcher.getLauncher(context).isQQReady())
            controller.resume();

        // Cancels notification id 120, the one showNotification posts. Any exception, such as a
        // missing launcher, is ignored.
        try {
            Launcher.getLauncher(context).notificationManager.cancel(120);
        } catch (Exception ignored) {
        }
    }
}
