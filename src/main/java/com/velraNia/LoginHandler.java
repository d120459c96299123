/*
 * Moves the third-party authorization outcomes that LoginView posts onto the looper thread this
 * handler was created on, and shows a toast for each. Code 4 means complete, 2 cancelled and 3
 * error. Completion continues into LoginView.onAuthMessage. Cancel and error only dismiss the
 * shared loading dialog; any other code is ignored.
 */
package com.velraNia;

import android.os.Handler;
import android.os.Message;

import com.miraria.mobiletool.ToastUtils;

class LoginHandler extends Handler {
    final LoginView owner;

    LoginHandler(LoginView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // This message's obj is the two-element array of platform name and result map that
            // LoginView.onComplete builds.
            case 4: {
                ToastUtils.showLongRes(R.string.auth_complete);
                owner.onAuthMessage(msg);

            }
            break;
            case 2: {
                ToastUtils.showLongRes(R.string.auth_cancel);
                // The dialog may never have been created, so null is checked before dismissing.
                if (owner.loadingDialog != null) {
                    owner.loadingDialog.dismiss();
                }
            }
            break;
            case 3: {
                ToastUtils.showLongRes(R.string.auth_error);
                if (owner.loadingDialog != null) {
                    owner.loadingDialog.dismiss();
                }
            }
            break;
        }
    }
}
