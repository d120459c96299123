/*
 * Acts on the entry picked in a login-method dialog by matching the entry's code. "Phone" unbinds
 * the account, using the cellphone number from the stored user info and a mode value of 1.
 * "Wechat", "QQ" and "Weibo" clear the account view's firstLoad flag and then pass the matching
 * ShareSDK platform name to handleAuthResult. Any other code does nothing, and the which argument
 * is not used.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.entity.LoginDate;

class LoginDialogListener implements DialogInterface.OnClickListener {
    final VideoDialog owner;
    final LoginDate.LoginListBean loginItem;

    LoginDialogListener(VideoDialog owner, LoginDate.LoginListBean bean) {
        this.owner = owner;
        this.loginItem = bean;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if ("Phone".equals(loginItem.getCode())) {
            String cellphone = Setting.getUserInfo(owner.accountView.mContext).CellphoneNum;
            owner.accountView.unbindAccount(cellphone, 1);
        } else if ("Wechat".equals(loginItem.getCode())) {
            owner.accountView.firstLoad = false;
            owner.accountView.handleAuthResult(Wechat.NAME);
        } else if ("QQ".equals(loginItem.getCode())) {
            owner.accountView.firstLoad = false;
            owner.accountView.handleAuthResult(QQ.NAME);
        } else if ("Weibo".equals(loginItem.getCode())) {
            owner.accountView.firstLoad = false;
            owner.accountView.handleAuthResult(SinaWeibo.NAME);
        }
    }
}
