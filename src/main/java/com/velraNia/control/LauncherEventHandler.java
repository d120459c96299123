/*
 * Sends the URL of the toolbar's parent browser window to the launcher when a command arrives.
 * ToFree calls sendToFree, and any other command is passed with the URL to sendTo as the target.
 */
package com.velraNia.control;

import com.velraNia.WindowsIE;
import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;

/**
 * 启动器事件处理器：把当前网址交给启动器处理
 */
class LauncherEventHandler extends EventPool.EventListener {
    final ToolMenuLayout toolbar;

    LauncherEventHandler(ToolMenuLayout toolbar, EventPool pool) {
        pool.super();
        this.toolbar = toolbar;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String command = event.getData().toString();
        
        // Both branches check for a launcher instance first; if there is none, the command is
        // dropped.
        if (command.equals("ToFree")) {
            if (Launcher.getInstance(toolbar.context) != null) {
                Launcher.getInstance(toolbar.context).sendToFree(((WindowsIE) toolbar.getParent()).getUrl());
            }
        } else {
            if (Launcher.getInstance(toolbar.context) != null) {
                Launcher.getInstance(toolbar.context).sendTo(((WindowsIE) toolbar.getParent()).getUrl(), command);
            }
        }
    }
}
