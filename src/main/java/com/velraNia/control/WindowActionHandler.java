/*
 * Handles window commands from a toolbar menu by calling the matching method on the toolbar's
 * parent, which must be a WindowsIE; e.g. CloseMe calls closeWindow and NewIeWindow calls
 * saveToFavorites. Unmatched commands are ignored.
 */
package com.velraNia.control;

import com.velraNia.WindowsIE;
import com.miraria.control.EventPool;

/**
 * 窗口操作事件处理器：处理窗口相关的菜单命令
 */
class WindowActionHandler extends EventPool.EventListener {
    final ToolMenuLayout toolbar;

    /**
     * The given pool is the enclosing instance that the inner EventListener class needs.
     */
    WindowActionHandler(ToolMenuLayout toolbar, EventPool pool) {
        pool.super();
        this.toolbar = toolbar;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String command = event.getData().toString();
        
        if (command.equals("CreateWebShortCut")) {
            ((WindowsIE) toolbar.getParent()).showCreateShortcutDialog();
        } else if (command.equals("NewIeWindow")) {
            ((WindowsIE) toolbar.getParent()).saveToFavorites();
        } else if (command.equals("OpenWeb")) {
            ((WindowsIE) toolbar.getParent()).showInputWebDialog();
        } else if (command.equals("SaveAsPic")) {
            ((WindowsIE) toolbar.getParent()).askSaveWebPic();
        } else if (command.equals("CloseMe")) {
            ((WindowsIE) toolbar.getParent()).closeWindow();
        }
    }
}
