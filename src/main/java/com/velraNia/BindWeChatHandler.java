/*
 * Turns message codes into user feedback for the WeChat binding window. It runs on the thread
 * whose looper was current when the handler was created.
 */
package com.velraNia;

import android.os.Handler;
import android.os.Message;

import com.miraria.mobiletool.ToastUtils;

/**
 * Moves ShareSDK callbacks onto the handler's thread; 4 shows the WeChat user, 2 and 3 only report.
 */
class BindWeChatHandler extends Handler {
    final MobileBindWeiChat owner;

    BindWeChatHandler(MobileBindWeiChat owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Every message dismisses the loading dialog first, so even an unknown code ends the wait.
        if (owner.loadingDialog != null) {
            owner.loadingDialog.dismiss();
        }
        // Codes other than 2, 3 and 4 do nothing beyond that dismissal.
        switch (msg.what) {
            case 2:
                ToastUtils.showLongRes(R.string.auth_cancel);
                break;
            case 3:
                ToastUtils.showLongRes(R.string.auth_error);
                break;
            case 4:
                owner.onShareMessage(msg);
                break;
        }
    }
}
