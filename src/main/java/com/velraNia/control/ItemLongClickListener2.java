/*
 * Long-press handler for the group list: only groups whose action is none of the five built-in
 * codes get the group menu.
 */
package com.velraNia.control;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener2 implements AdapterView.OnItemLongClickListener {
    final GroupListView panel;

    ItemLongClickListener2(GroupListView groupListView) {
        this.panel = groupListView;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        AppInfo2 group = (AppInfo2) this.panel.groupAdapter.getItem(position);
        // built-in groups have no context menu
        if (!group.action.equals("group") && !group.action.equals("myfans") && !group.action.equals("mynotify") && !group.action.equals("create_group") && !group.action.equals("blacklist")) {
            this.panel.showGroupMenu(group);
        }

        // Returning true consumes the long press even on built-in rows, where nothing is shown.
        return true;
    }
}
