/*
 * Receives the third-party sign-in outcomes that RegisterView posts as message codes, and handles
 * them on this handler's thread. Cancel (2) and error (3) make the sign-in buttons clickable again
 * and show a toast. Completion (4) shows a progress dialog and hands the message back to the view,
 * which submits the user info.
 */
package com.velraNia;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.miraria.mobiletool.SystemInfo;
import com.miraria.mobiletool.ToastUtils;

class AuthHandler extends Handler {
    final RegisterView owner;

    AuthHandler(RegisterView owner) {
        this.owner = owner;
    }

    /**
     * Undoes the setClickable(false) that each platform click listener applies before it starts
     * authorization, so the user can try again.
     */
    private void enableSignInButtons() {
        this.owner.wechatButton.setClickable(true);
        this.owner.qqButton.setClickable(true);
        this.owner.weiboButton.setClickable(true);
        this.owner.facebookButton.setClickable(true);
        this.owner.twitterButton.setClickable(true);
        this.owner.googlePlusButton.setClickable(true);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch(message.what) {

            case 2:
                enableSignInButtons();
                ToastUtils.showLongRes(R.string.auth_cancel);
                break;
            case 3:
                enableSignInButtons();
                SystemInfo.isPackageInstalled(this.owner.context20, "com.tencent.mm");
                ToastUtils.showLongRes(R.string.auth_error);
                break;
            case 4:
                // The dialog is created once and reused on later completions.
                if(this.owner.progressDialog == null) {
                    this.owner.progressDialog = new ProgressDialog(this.owner.context20);
                }

                this.owner.progressDialog.setMessage(this.owner.context20.getString(R.string.auth_complete));
                this.owner.progressDialog.show();
                this.owner.handleAuthMessage(message);
                break;
            default:
                break;
            }
    }
}
