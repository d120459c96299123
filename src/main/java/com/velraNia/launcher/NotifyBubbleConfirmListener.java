/*
 * Confirm handler for the notification bubble chooser. It saves the choice held in
 * launcher.lastIntent and starts a download when the bubble is not on disk.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

import com.velraNia.R;
import com.velraNia.Setting;

import java.io.File;

class NotifyBubbleConfirmListener implements DialogInterface.OnClickListener {
    final Launcher launcher;

    NotifyBubbleConfirmListener(Launcher launcher) {
        this.launcher = launcher;
    }

    public void onClick(DialogInterface dialog, int which) {
        // With no choice yet it only shows a hint and leaves the dialog open.
        if (this.launcher.lastIntent.equals("")) {
            Setting.showMessage(this.launcher, this.launcher.getString(R.string.choose_notify_bubble_first));
            return;
        }
        // Only the part before the first '|' is kept, e.g. "b1|x" gives "b1".
        String value = this.launcher.lastIntent.split("\\|")[0];
        Launcher.notifyBubbleUrl = value;
        Setting.setConfig(this.launcher, "NotifyBubble", value);
        this.launcher.lastIntent = "";
        // Values containing "default", or already present in the bubble directory, are not
        // downloaded.
        if (!(value.contains("default") || new File(Setting.bubbleDir + value).exists())) {
            this.launcher.downloadNotifyBubble(value);
        }
        dialog.cancel();
    }
}
