/*
 * Click handler that sends a join request for the row's remark as the current account.
 * JoinResultCallback then toasts the object result.
 */
package com.velraNia.control;

import android.view.View;

import com.velraNia.Setting;

class RoomJoinClickListener implements View.OnClickListener {
    final GroupListView.MemberAdapter holder;
    final ItemInfo data;

    RoomJoinClickListener(GroupListView.MemberAdapter adapter, ItemInfo data) {
        this.holder = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        QqNetworkApi.sendJoinRequest(this.holder.context, Setting.currentAccount, this.data.remark, new JoinResultCallback(this));
    }
}
