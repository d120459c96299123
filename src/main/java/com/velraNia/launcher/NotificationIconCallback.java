/*
 * Image-load callback that puts the loaded bitmap into the notification layout's icon slot and
 * then reposts the launcher's notification.
 */
package com.velraNia.launcher;

import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.velraNia.R;

class NotificationIconCallback extends AjaxCallback {

    final Launcher launcher;
    final RemoteViews notificationViews;

    NotificationIconCallback(Launcher launcher, RemoteViews rv) {
        super();
        this.launcher = launcher;
        this.notificationViews = rv;
    }

    @Override
    public void callback(String url, Object object, AjaxStatus status) {
        // The loaded object must be a Bitmap or this cast fails.
        onIconLoaded(url, (Bitmap) object, status);
    }

    public void onIconLoaded(String url, Bitmap bm, AjaxStatus status) {
        notificationViews.setImageViewBitmap(R.id.notification_icon, bm);
        // Reposting under the same id 110 replaces the shown notification, so the new icon
        // appears.
        launcher.notificationManager.notify(110, launcher.notification);
    }
}
