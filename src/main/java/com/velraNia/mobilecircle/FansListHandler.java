/*
 * Main-thread handler that merges a loaded page into FriendsFansView's list: message 100 copies
 * owner.userList into userItems and creates the adapter on the first load.
 */
package com.velraNia.mobilecircle;

import android.os.Handler;
import android.os.Message;

class FansListHandler extends Handler
        {
final FriendsFansView owner;

FansListHandler(FriendsFansView owner) {
        this.owner = owner;
        }

@Override
public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 100) {
        if (owner.userList != null) {
        if (owner.adapter == null) {
        owner.userItems.clear();
        owner.userItems.addAll(owner.userList);
        owner.adapter = new com.velraNia.mobilecircle.adapter.FriendsFansAdapter(owner.context,
        owner.userItems, owner.mode);
        owner.listView.setAdapter(owner.adapter);
        } else if (owner.page == 0) {// 刷新第一页
        owner.userItems.clear();
        owner.userItems.addAll(owner.userList);
        owner.adapter.notifyDataSetChanged();
        } else {
        // Later pages append, e.g. 20 shown items plus a 10-item page 2 give 30.
        owner.userItems.addAll(owner.userList);
        owner.adapter.notifyDataSetChanged();
        }
        }
        // Ends the pull-to-refresh animation for every message 100, even when userList is null.
        owner.listView.onRefreshComplete();

        }

        }
        }
