/*
 * Click handler bound to one row's ItemInfo; a tap opens the member menu of the GroupListView that
 * owns the adapter for that item.
 */
package com.velraNia.control;

import android.view.View;

class DataClickListener implements View.OnClickListener {
    final GroupListView.MemberAdapter holder;
    final ItemInfo data;

    DataClickListener(GroupListView.MemberAdapter adapter, ItemInfo data) {
        this.holder = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        this.holder.outer.showMemberMenu(this.data);
    }
}
