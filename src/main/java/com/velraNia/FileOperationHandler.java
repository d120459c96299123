/*
 * Receives the menu choice for one file-list item and dispatches on the event key to the matching
 * MyComputer action, such as copy, move, delete, rename, folder, archive and navigation actions.
 * Actions that take several items get a one-element list built from this item. Keys that match no
 * branch do nothing.
 */
package com.velraNia;

import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件操作菜单的事件处理器
 * 根据菜单项名称调用对应的文件操作方法
 */
class FileOperationHandler extends EventPool.EventListener {
    final MyComputer computer;
    final IconifiedText item;

    FileOperationHandler(MyComputer computer, EventPool pool, IconifiedText item) {
        // EventListener is an inner class of EventPool, so this qualified super call binds the
        // listener to the given pool instance.
        pool.super();
        this.computer = computer;
        this.item = item;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String menuKey = event.getKey().toString();
        // The path pickers take a list of paths, so the item's path is wrapped once up front, even
        // for keys that do not use it.
        List<String> singleItem = new ArrayList<>();
        singleItem.add(item.getText());
        if (menuKey.equals("CopyToFolder")) {
            computer.showCopyDirPicker(singleItem);
        } else if (menuKey.equals("MoveToFolder")) {
            computer.showMoveDirPicker(singleItem);
        } else if (menuKey.equals("Removecompletely")) {
            List<IconifiedText> items = new ArrayList<>();
            items.add(item);
            computer.confirmDelete(items);
        } else if (menuKey.equals("RemoveRecycle")) {
            List<IconifiedText> items = new ArrayList<>();
            items.add(item);
            computer.confirmRecycle(items);
        } else if (menuKey.equals("RenameFile")) {
            computer.showRenameDialog(item);
        } else if (menuKey.equals("CreateFolderInCurrentDir")) {
            computer.createFolderAt(item, true);
        } else if (menuKey.equals("CreateFolderInSubDir")) {
            computer.createFolderAt(item, false);
        } else if (menuKey.equals("FolderRefresh")) {
            computer.changeDir(".");
        } else if (menuKey.equals("FolderBack")) {
            computer.changeDir("..");
        } else if (menuKey.equals("AddZipFile")) {
            computer.showZipDirPicker(singleItem);
        } else if (menuKey.equals("CreateDesktopShortCut")) {
            if (Launcher.getInstance(computer.context11) != null)
                Launcher.getInstance(computer.context11).addDesktopShortcut(computer.toDirPath(new File(item.getText())));
        } else if (menuKey.equals("UnZipFile")) {
            computer.showUnzipDirPicker(item.getText());
        } else if (menuKey.equals("FileAttribute")) {
            computer.showFileDetail(item);
        } else if (menuKey.equals("OpenFilePath")) {
            // Clears openFilePathEnabled before navigating; MyComputerHandler sets it back to true
            // when the next 11024 list arrives.
            computer.openFilePathEnabled = false;
            String itemPath = item.getText();
            // Cuts at the last slash, so "/sdcard/a/b.txt" gives "/sdcard/a"; the item path is
            // expected to contain a slash.
            String parentPath = itemPath.substring(0, itemPath.lastIndexOf("/"));
            computer.showPathInfo(parentPath);
        }
    }
}
