/*
 * Item click handler for the account list. The tapped entry is read from loginList by position. A
 * bound account gets a confirm dialog whose buttons go to LoginDialogListener and
 * CancelDialogListener2. An unbound one is routed by its code either to phone binding or to a
 * login with the matching share platform.
 */
package com.velraNia.mobilecircle;

import android.view.View;
import android.widget.AdapterView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.entity.LoginDate;
import com.miraria.control.CustomAlertDialog;

/** A tap on a login account of the account list: a bound one asks to unbind, an unbound one starts binding. */
class VideoDialog implements AdapterView.OnItemClickListener {
    final AccountListView accountView;

    VideoDialog(AccountListView accountView) {
        this.accountView = accountView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used as the loginList index, so the list rows must match loginList one
        // to one.
        LoginDate.LoginListBean bean = accountView.loginList.get(position);
        if (bean.isHasBind()) {
            // The confirm listener also gets the bean, so the unbind step knows which account was
            // tapped.
            new CustomAlertDialog(accountView.mContext).setTitle(accountView.mContext.getString(R.string.Tips))
                    .setMessage(accountView.mContext.getString(R.string.exchange_unbind_dialog_tips))
                    .setConfirm(accountView.mContext.getString(R.string.Confirm), new LoginDialogListener(this, bean))
                    .setCancel(accountView.mContext.getString(R.string.Cancel), new CancelDialogListener2(this)).show();
        } else if ("Phone".equals(bean.getCode())) {
            // Codes are compared exactly and are case-sensitive; any other code does nothing.
            Launcher.getLauncher(accountView.mContext).showBindPhonePage();
        } else if ("Wechat".equals(bean.getCode())) {
            accountView.loginWithPlatform(Wechat.NAME);
        } else if ("QQ".equals(bean.getCode())) {
            accountView.loginWithPlatform(QQ.NAME);
        } else if ("Weibo".equals(bean.getCode())) {
            accountView.loginWithPlatform(SinaWeibo.NAME);
        }
    }
}
