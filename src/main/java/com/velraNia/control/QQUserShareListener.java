/*
 * Click handler for a member row that opens a chat window with that member as the current account,
 * if a launcher is found for the adapter's context.
 */
package com.velraNia.control;

import android.view.View;

import com.velraNia.QQUserInfo;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;

class QQUserShareListener implements View.OnClickListener {
    final GroupListView.MemberAdapter holder;
    final ItemInfo data;

    QQUserShareListener(GroupListView.MemberAdapter adapter, ItemInfo data) {
        this.holder = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        QQUserInfo info = new QQUserInfo();
        // The item's address fills both the account and the displayed name; phone and description
        // are copied across unchanged.
        info.setAccount(this.data.address);
        info.setPhone(this.data.phone);
        info.setName(this.data.address);
        info.setDescription(this.data.description);
        if(Launcher.getLauncher(this.holder.context) != null)
            Launcher.getLauncher(this.holder.context).openChatWnd(Setting.currentAccount, info);
    }
}
