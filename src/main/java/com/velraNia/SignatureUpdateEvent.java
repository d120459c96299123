/*
 * Handles the server reply after a signature upload. Title tags are stripped from the reply.
 * "cmd:1" shows success, stores the field's text as both sign values, and refreshes the user info
 * and tile 2. Any other "cmd:" reply does nothing. A reply without that prefix shows the failure
 * toast.
 */
package com.velraNia;

import android.content.Context;

import com.velraNia.launcher.Launcher;
import com.ixrinix.Setting;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.ToastUtils;

class SignatureUpdateEvent extends EventPool.EventListener {
    final QqMainPanel panel;
    
    final Context context;

    SignatureUpdateEvent(QqMainPanel panel, EventPool eventPool, Context context) {
        eventPool.super();
        this.panel = panel;
        this.context = context;
    }

    @Override
    public void onEvent(EventPool.OperateEvent operateEvent) {
        // For example, "<title>cmd:1</title>" becomes "cmd:1" and counts as success.
        String reply = operateEvent.getData().toString().replace("<title>", "").replace("</title>", "");
        if (reply.startsWith("cmd:")) {
            if (reply.substring(4).equals("1")) {
                ToastUtils.showLongRes(R.string.update_sign_success);
                // The saved text is read from the field again at this point, not taken from the
                // reply.
                Setting.getUserInfo(context).setmSign(panel.signEdit.getText().toString());
                Setting.getUserInfo(context).setSignature(panel.signEdit.getText().toString());
                if (Launcher.getLauncher(context) != null) {
                    Launcher.getLauncher(context).refreshUserInfo();
                }
                if (Launcher.getLauncher(context) != null) {
                    Launcher.getLauncher(context).refreshTile(2);
                    return;
                }
                return;
            }
            return;
        }
        ToastUtils.showLongRes(R.string.update_sign_fail);
    }
}
