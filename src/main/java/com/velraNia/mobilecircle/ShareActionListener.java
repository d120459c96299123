/*
 * Forwards ShareSDK platform callbacks to the owning AccountListView's handler, acting only when
 * the action is 8. Cancel sends empty message 202 and error sends 303. Completion sends message
 * 404 carrying an Object array of the platform name and the response map.
 */
package com.velraNia.mobilecircle;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener {
    final AccountListView owner;

    ShareActionListener(AccountListView view) {
        this.owner = view;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == 8) {
            this.owner.handler.sendEmptyMessage(202);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        if (action == 8) {
            this.owner.handler.sendEmptyMessage(303);
        }
        // The stack trace is printed for every error, whatever the action.
        t.printStackTrace();
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        if (action == 8) {
            Message msg = new Message();
            msg.what = 404;
            msg.obj = new Object[]{plat.getName(), res};
            this.owner.handler.sendMessage(msg);
        }
    }
}
