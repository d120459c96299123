/*
 * Notification listener that forwards each notification posted by another package to the running
 * Launcher as a popup. The work is posted to the main looper. Launcher.instance is read only when
 * the posted task runs, so a notification that arrives while no launcher exists is dropped.
 * onDestroy clears the static started flag.
 */
package com.velraNia.launcher;

import android.os.Handler;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

// Catches other apps' notifications and shows them as desktop bubbles (Launcher.showNotificationPopup).
public class NeNotificationService extends NotificationListenerService {
    public static boolean started;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Notifications from this app's own package are skipped, so only other packages produce
        // bubbles.
        if (getPackageName().equals(sbn.getPackageName())) {
            return;
        }
        // Posting to the main looper keeps the Launcher.instance read and the popup call on the UI
        // thread.
        mainHandler.post(() -> {
            Launcher launcher = Launcher.instance;
            if (launcher != null) {
                launcher.showNotificationPopup(sbn.getKey(), sbn.getNotification());
            }
        });
    }

    @Override
    public void onDestroy() {
        started = false;
        super.onDestroy();
    }
}
