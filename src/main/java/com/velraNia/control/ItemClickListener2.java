/*
 * Handles a tap on a row of the group list. The "create_group" row only opens the create-group
 * dialog and leaves the selection unchanged. Any other row becomes the selection: it sets the
 * title, selected index, pending group and current code, then loads content by its action. "group"
 * loads rooms and shows the edit button; every other action hides the edit button and loads
 * members from page 0. "phonelist" also starts a phone-list load, and its callback reloads the
 * groups.
 */
package com.velraNia.control;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.velraNia.newmobiletool.JsonParser;

class ItemClickListener2 implements AdapterView.OnItemClickListener {
    final GroupListView panel;

    ItemClickListener2(GroupListView groupListView) {
        this.panel = groupListView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppInfo2 group = (AppInfo2) this.panel.groupAdapter.getItem(position);
        if (group.action.equals("create_group")) {
            this.panel.showCreateGroupDialog();
        } else {
            // The title is the label, two spaces, then the path in parentheses; label "Friends"
            // with path "12" gives "Friends  (12)".
            this.panel.currentTitleView.setText(group.label + "  " + '(' + group.path + ')');
            this.panel.selectedIndex = position;
            this.panel.pendingGroup = group;
            this.panel.currentCode = group.action;
            if (!TextUtils.isEmpty(group.action) && group.action.equals("group")) {
                this.panel.reloadRoomList();
                this.panel.editButton.setVisibility(View.VISIBLE);
            } else if (group.action.equals("myfans")) {
                // Opening this group resets the count of new notifications.
                this.panel.newNotifyCount = 0;
                this.panel.editButton.setVisibility(View.INVISIBLE);
                this.panel.page = 0;
                this.panel.loadGroupMembers(group.name, this.panel.page);
            } else {
                if (group.action.equals("phonelist")) {
                    JsonParser.loadPhoneList(this.panel.context, new PhoneListCallback(this));
                }
                this.panel.editButton.setVisibility(View.INVISIBLE);
                this.panel.page = 0;
                this.panel.loadGroupMembers(group.name, this.panel.page);
            }
            this.panel.groupAdapter.notifyDataSetChanged();
        }
    }
}
