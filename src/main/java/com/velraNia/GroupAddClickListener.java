/*
 * Starts a join request for the group shown in one result row. It keeps the adapter, the group and
 * the row position so that GroupAddCallback can remove that row and register the group.
 */
package com.velraNia;

import android.view.View;

import com.velraNia.control.QqNetworkApi;

class GroupAddClickListener implements View.OnClickListener {
          GroupAddClickListener( QQFindRoomsView.GroupListAdapter adapter, QQGroupListInfo groupInfo, int position) {
                    this.adapter = adapter;
                    this.groupInfo = groupInfo;
                    this.position = position;
          }

          final QQFindRoomsView.GroupListAdapter adapter;
          final QQGroupListInfo groupInfo;
          final int position;

          @Override
          public void onClick(View view) {
                  // The 0 and false arguments are passed through as given.
                  QqNetworkApi.manageRoom(this.adapter.getOwner().windowContext, 0,
                          this.groupInfo.getGroupId(), false, new GroupAddCallback(this));
          }
}
