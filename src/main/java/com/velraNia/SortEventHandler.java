/*
 * Event listener for the group menu. It routes DeleteSort, UpdateSort and MenuAddApp events,
 * matched as substrings of the event data, to the delete dialog, the rename dialog or the shortcut
 * picker for the selected group.
 */
package com.velraNia;

import com.miraria.control.EventPool;

class SortEventHandler extends EventPool.EventListener {

    final AppSortView owner;

    SortEventHandler(AppSortView owner, EventPool pool) {
        pool.super();
        this.owner = owner;
    }

    @Override
    public void onEvent(EventPool.OperateEvent e) {
        String eventName = e.getData().toString();
        if (eventName.contains("DeleteSort")) {
            owner.showDeleteDialog(owner.selectedGroup);
        } else if (eventName.contains("UpdateSort")) {
            owner.showRenameDialog(owner.selectedGroup);
        } else if (eventName.contains("MenuAddApp")) {
            owner.showShortcut();
        }
    }

}
