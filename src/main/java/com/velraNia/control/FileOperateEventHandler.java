/*
 * Maps a file-menu event name to the matching FileSearchView action for the path captured at
 * construction. Only the exact names CopyToFolder, MoveToFolder, DeleteFile and RenameFile act;
 * any other name does nothing.
 */
package com.velraNia.control;

import com.miraria.control.EventPool;

class FileOperateEventHandler extends EventPool.EventListener {
    FileOperateEventHandler(FileSearchView owner, EventPool eventpool, String folderPath) {
        eventpool.super();
        this.owner = owner;
        path = folderPath;
    }

    @Override
    public void onEvent(EventPool.OperateEvent operateevent) {
        // toString is called directly on the event data, so that data must be non-null.
        String eventName = operateevent.getData().toString();
        if (eventName.equals("CopyToFolder"))
            owner.showCopyDialog(path);
        else
        if (eventName.equals("MoveToFolder"))
            owner.showMoveDialog(path);
        else
        if (eventName.equals("DeleteFile"))
            owner.confirmDelete(path);
        else
        if (eventName.equals("RenameFile"))
            owner.showRenameDialog(path);
    }

    final FileSearchView owner;
    final String path;
}
