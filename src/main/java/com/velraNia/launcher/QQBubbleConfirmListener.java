/*
 * Confirm handler for the QQ bubble chooser. It takes the choice stored in launcher.pendingUrl,
 * records it in the user info and sends it to the server.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.QqNetworkApi;

class QQBubbleConfirmListener implements DialogInterface.OnClickListener {
    final Launcher launcher;

    QQBubbleConfirmListener(Launcher launcher) {
        this.launcher = launcher;
    }

    public void onClick(DialogInterface dialog, int which) {
        // An empty choice only shows a hint, and the dialog stays open.
        if (this.launcher.pendingUrl.equals("")) {
            Setting.showMessage(this.launcher, this.launcher.getString(R.string.choose_bubble_first));
            return;
        }
        String value = this.launcher.pendingUrl.split("\\|")[0];
        this.launcher.pendingUrl = "";
        // The user info gets the part before the first '_', while the server gets the whole value.
        // For example, "b2_x|y" stores "b2" and sends "b2_x".
        Setting.getUserInfo(this.launcher).setQQBubble(value.split("_")[0]);
        QqNetworkApi.saveMessageBubble(this.launcher, Setting.getUserInfo(this.launcher).UserName, "Bubble", value, new QQBubbleCallback(this));
        dialog.cancel();
    }
}
