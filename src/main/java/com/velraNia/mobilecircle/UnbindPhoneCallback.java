/*
 * Handles the reply to a phone-unbind request from AccountListView. When the request finishes, the
 * share helper dialog is dismissed. On success it shows the server's message and resets a saved
 * login flag. When unbind is 1 it also clears the stored phone number. It then reloads the bind
 * info and posts a refresh event. A network failure shows a generic error toast.
 */
package com.velraNia.mobilecircle;

import android.text.TextUtils;

import com.velraNia.R;
import com.velraNia.mobilecircle.entity.Common;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.Setting;
import com.miraria.mobiletool.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class UnbindPhoneCallback implements NetworkUtils.RequestCallback<String> {
    final AccountListView accountListView;
    final int unbind;

    UnbindPhoneCallback(AccountListView accountListView, int unbind) {
        this.accountListView = accountListView;
        this.unbind = unbind;
    }

    /**
     * Called when the request ends, so the dialog is dismissed whether the request succeeded or
     * failed.
     */
    @Override
    public void onFinish(String result) {
        if (this.accountListView.shareHelper != null) {
            this.accountListView.shareHelper.dismiss();
        }
    }

    @Override
    public void onStart(String result) {
    }

    @Override
    public void onSuccess(String result, String method) {
        // The reply is parsed into Common; any non-empty message is shown, whether or not the
        // request succeeded.
        Common common = JsonParser.fromJson(Common.class, result);
        if (!TextUtils.isEmpty(common.getMessage())) {
            ToastUtils.showToast(common.getMessage());
        }
        // Only a success value of 1 changes saved state.
        if (common.getSuccess() == 1) {
            Setting.putBoolean(this.accountListView.context, "loginDL_hasInitCloudComputer", false);
            // When unbind is 1 the phone number is blanked and saved, so the check in
            // PublishClickListener3 will ask the user to bind a phone again.
            if (this.unbind == 1) {
                UserInfo userInfo = com.velraNia.Setting.getUserInfo(this.accountListView.context);
                userInfo.setCellphoneNum("");
                Setting.saveUserInfo(userInfo);
            }
            this.accountListView.loadBindInfo();
            // EventBus subscribers listening for this string reload the user information.
            EventBus.getDefault().post("RERESHUSERINFO");
        }
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum madeEnum, String result, String method) {
        ToastUtils.showToast(R.string.net_error);
    }
}
