/*
 * Acts on the option picked from a window button's long-press menu, using the button's appKey as
 * the window id. MaxWindow and MinWindow set the window state to true and false, and CloseWindow
 * closes the window, all through the launcher and skipped when no launcher exists. The
 * display-mode keys and AlphaSetting go to the app bar. CloseAll, TaskManage and unknown keys do
 * nothing.
 */
package com.velraNia.control;

import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;

class WindowMenuHandler extends EventPool.EventListener {
    final WindowButtonLongClickListener parent;
    final AppButton appButton;

    WindowMenuHandler(WindowButtonLongClickListener parent, EventPool pool, AppButton appButton) {
        pool.super();
        this.parent = parent;
        this.appButton = appButton;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String eventType = event.getData().toString();
        // appKey here is the id part of the "id|label" key the AppButton was built from.
        if (eventType.equals("MaxWindow")) {
            if (Launcher.getInstance(parent.host.context) != null) {
                Launcher.getInstance(parent.host.context).setWindowState(appButton.appKey, true);
            }
        } else if (eventType.equals("MinWindow")) {
            if (Launcher.getInstance(parent.host.context) != null) {
                Launcher.getInstance(parent.host.context).setWindowState(appButton.appKey, false);
            }
        } else if (eventType.equals("CloseWindow")) {
            if (Launcher.getInstance(parent.host.context) != null) {
                Launcher.getInstance(parent.host.context).closeWindow(appButton.appKey);
            }
        } else if (eventType.equals("CloseAll")) {
        } else if (eventType.equals("AppBarShowWindows") || eventType.equals("AppBarShowApps")) {
            parent.host.toggleAppBarMode(eventType);
        } else if (eventType.equals("TaskManage")) {
        } else if (eventType.equals("AlphaSetting")) {
            parent.host.showAlphaDialog();
        }
    }
}
