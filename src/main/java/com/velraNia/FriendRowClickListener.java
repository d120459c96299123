/*
 * Keeps the friend a row was bound to and, on click, passes it to the adapter's select, which
 * forwards it to the listener if one is set.
 */
package com.velraNia;

import android.view.View;

// Click on a friend row of FriendListAdapter.
class FriendRowClickListener implements View.OnClickListener {
    final FriendListAdapter adapter;
    final QQUserInfo friend;

    FriendRowClickListener(FriendListAdapter adapter, QQUserInfo friend) {
        this.adapter = adapter;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        adapter.select(friend);
    }
}
