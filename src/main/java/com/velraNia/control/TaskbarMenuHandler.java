/*
 * Carries out the option picked from the taskbar long-press menu built by
 * TaskbarMenuLongClickListener, matching the event data against the keys after ":" in that menu's
 * entries. The display-mode, alpha and color options act on the app bar itself. The task manager,
 * indicator toggles, adjust flags and status bar position go to the launcher instance, and only
 * when one exists. CloseAll returns at once. Keys with no branch, including the group keys
 * AppBarDisplayMode, ShowBottomControls and SynAdjust, have no effect.
 */
package com.velraNia.control;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;

class TaskbarMenuHandler extends EventPool.EventListener {
    final TaskbarMenuLongClickListener parent;

    TaskbarMenuHandler(TaskbarMenuLongClickListener parent, EventPool pool) {
        pool.super();
        this.parent = parent;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String eventType = event.getData().toString();
        if (eventType.equals("CloseAll")) {
            return;
        }
        // The key itself is handed on, so toggleAppBarMode receives which of the two display modes
        // was chosen.
        if (eventType.equals("AppBarShowWindows") || eventType.equals("AppBarShowApps")) {
            parent.host.toggleAppBarMode(eventType);
            return;
        }
        if (eventType.equals("TaskManager")) {
            if (Launcher.getInstance(parent.host.context) != null) {
                Launcher.getInstance(parent.host.context).openTaskManager();
            }
        } else if (eventType.equals("ShowQQ")) {
            if (Launcher.getInstance(parent.host.context) != null) {
                Launcher.getInstance(parent.host.context).toggleQQ();
            }
        } else if (eventType.equals("ShowAudio")) {
            if (Launcher.getInstance(parent.host.context) != null) {
                Launcher.getInstance(parent.host.context).toggleAudio();
            }
        } else if (eventType.equals("ShowSignal")) {
            if (Launcher.getInstance(parent.host.context) != null) {
                Launcher.getInstance(parent.host.context).toggleSignal();
            }
        } else if (eventType.equals("ShowWifi")) {
            if (Launcher.getInstance(parent.host.context) != null) {
                Launcher.getInstance(parent.host.context).toggleWifi();
            }
        } else if (eventType.equals("ShowBattary")) {
            if (Launcher.getInstance(parent.host.context) != null) {
                Launcher.getInstance(parent.host.context).toggleBattery();
            }
        } else if (eventType.equals("AlphaSetting")) {
            parent.host.showAlphaDialog();
        } else if (eventType.equals("FilterColor")) {
            parent.host.showColorPicker();
        } else if (eventType.equals("RestoreFilterColor")) {
            // Restoring the color dispatches the string "color" to the app bar's eventListener
            // instead of calling the app bar directly, then shows the restorecolor message.
            EventPool.EventDispatcher dispatcher = new EventPool().new EventDispatcher();
            dispatcher.setListener(parent.host.eventListener);
            dispatcher.dispatch("color");
            Setting.showMessage(parent.host.context, parent.host.context.getString(R.string.restorecolor));
        } else if (eventType.equals("IsAdjustSiderBar") || eventType.equals("IsAdjustStatusBar")
                || eventType.equals("IsAdjustStartButton") || eventType.equals("IsAdjustStartMenu")) {
            if (Launcher.getInstance(parent.host.context) != null) {
                Launcher.getInstance(parent.host.context).toggleAdjustFlag(eventType);
            }
        } else if (eventType.equals("AdjustStatusBarPos")) {
            if (Launcher.getInstance(parent.host.context) != null) {
                Launcher.getInstance(parent.host.context).showStatusBarPosDialog();
            }
        }
    }
}
