/*
 * Handles the server reply to setting a password by phone for a ResetPasswordView. onResult shows
 * the view's shared LoadingDialog2, onMessage dismisses it, and onFailure shows a network-error
 * toast. onObjectResult reads success and Message from the JSON reply. On success it either logs
 * the user in from the reply when mode is 1, or updates the current user's phone and password in
 * other modes. Both branches save and sync the account before notifying the launcher.
 */
package com.velraNia.mobilecircle;

import android.text.TextUtils;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.api.CircleXmlParser;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.tool.LoadingDialog2;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.velraNia.newmobiletool.CloudPcHelper;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.Setting;
import com.miraria.mobiletool.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordCallback implements MobileApi.ResultCallback {
    final ResetPasswordView resetPasswordView;

    ResetPasswordCallback(ResetPasswordView resetPasswordView) {
        this.resetPasswordView = resetPasswordView;
    }

    @Override
    public void onResult(String result) {
        if (this.resetPasswordView.progress == null) {
            this.resetPasswordView.progress = new LoadingDialog2();
        }
        this.resetPasswordView.progress.show(this.resetPasswordView.context, true);
    }

    @Override
    public void onFailure(String result) {
        ToastUtils.showLongRes(R.string.net_error);
    }

    @Override
    public void onObjectResult(Object result) {
        try {
            JSONObject jsonObj = new JSONObject((String) result);
            // optInt yields 0 when the key is absent or cannot be read as a number, so such a
            // reply counts as a failure; optString yields an empty string, which skips the toast.
            int success = jsonObj.optInt("success");
            String msg = jsonObj.optString("Message");
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showLong(msg);
            }
            if (success == 1) {
                // Mode 1 builds a fresh UserInfo from the reply plus the entered phone and
                // password. It makes that the saved and current user before refreshing the
                // launcher and the tool data.
                if (this.resetPasswordView.mode == 1) {
                    UserInfo info = CircleXmlParser.loadUserInfo(this.resetPasswordView.context, (String) result, this.resetPasswordView.phone, this.resetPasswordView.password, true);
                    Setting.saveUserInfo(this.resetPasswordView.context, info);
                    Setting.setCurrentUserInfo(info);
                    Launcher.getInstance(this.resetPasswordView.context).refreshUserInfo();
                    Launcher.getInstance(this.resetPasswordView.context).refreshLoginState();
                    ToolHelper.refreshUserData(this.resetPasswordView.context);
                    ToolHelper.refreshLoginData(this.resetPasswordView.context);
                    // shareId is never null, because the view keeps its empty default when given
                    // null. Empty means showing the circle home on tab 0; otherwise the share with
                    // that id is opened.
                    if (TextUtils.isEmpty(this.resetPasswordView.shareId)) {
                        if (Launcher.getInstance(this.resetPasswordView.context) != null) {
                            Launcher.getInstance(this.resetPasswordView.context).showCircleHome();
                            TopMenuActions.selectTab(this.resetPasswordView.context, 0);
                        }
                    } else {
                        ToolHelper.openShare(this.resetPasswordView.context, this.resetPasswordView.shareId);
                    }
                    CloudPcHelper.syncAccount(this.resetPasswordView.context);
                } else {
                    com.velraNia.Setting.getCurrentUser().setCellphoneNum(this.resetPasswordView.phone);
                    com.velraNia.Setting.getCurrentUser().setPassword(this.resetPasswordView.password);
                    com.velraNia.Setting.currentPassword = this.resetPasswordView.password;
                    Setting.saveUserInfo(this.resetPasswordView.context, com.velraNia.Setting.getCurrentUser());
                    CloudPcHelper.syncAccount(this.resetPasswordView.context);
                }
                this.resetPasswordView.notifyLauncher();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessage(String result) {
        if (this.resetPasswordView.progress != null) {
            this.resetPasswordView.progress.dismiss();
        }
    }
}
