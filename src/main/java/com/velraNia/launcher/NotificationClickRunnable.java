/*
 * Broadcasts the notification-click action with no extras, so receivers get no detail beyond the
 * action.
 */
package com.velraNia.launcher;

import android.content.Intent;

class NotificationClickRunnable implements Runnable {

    final Launcher launcher;

    NotificationClickRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setAction("com.notification.click");
        launcher.sendBroadcast(intent);
    }

}
