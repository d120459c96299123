/*
 * Dispatches the action string chosen in a long-press menu to the operation for the app captured
 * when the menu was built. The operations are launching, uninstalling, showing details, creating a
 * shortcut, editing the list, and changing the group icon through AppGridView's dialogs.
 */
package com.velraNia;

import android.graphics.drawable.Drawable;
import android.widget.AdapterView;

import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.SystemInfo;

class AppMenuEventListener extends com.miraria.control.EventPool.EventListener {
    final AppItemLongClickListener2 listener;
    final String pname;
    final String cname;
    final String appname;
    final AdapterView view;

    AppMenuEventListener(AppItemLongClickListener2 owner,
                         com.miraria.control.EventPool eventPool, final String pname, final String cname,
                         final String appname, final AdapterView view) {
        // EventListener is an inner class of EventPool, so its constructor needs an enclosing
        // EventPool instance, which this qualified super call supplies.
        eventPool.super();

        this.listener = owner;
        this.pname = pname;
        this.cname = cname;
        this.appname = appname;
        this.view = view;
    }

    @Override
    public void onEvent(com.miraria.control.EventPool.OperateEvent e) {
        // Unknown actions match no branch and are ignored.
        String action = e.getData().toString();

        if (action.equals("OpenApp")) {
            JsonParser.launchApp(this.listener.context, this.pname, this.cname);
        } else if (action.equals("UninstallApp")) {
            JsonParser.uninstallApp(this.listener.context, this.pname);
        } else if (action.equals("DetailApp")) {
            Setting.showAppDetails(this.listener.context, this.pname);
        } else if (action.equals("CreateShutCut")) {
            this.listener.grid.createShortcut(this.pname, this.cname, this.appname);
        } else if (action.equals("AddRemove")) {
            this.listener.grid.addShortcutView();
        } else if (action.equals("DeleteIcon")) {
            // Builds the key to cut from the saved list; for example, pname "p", cname "p.Main"
            // and name "P" give "p:p.Main^P".
            this.listener.grid.showRemoveAppDialog(this.pname + ":" + this.cname + "^" + this.appname);
        } else if (action.equals("SetAsDirIcon")) {
            Drawable iconDrawable = SystemInfo.getAppIconDrawable(this.pname, this.cname);
            this.listener.grid.showSetDirIconDialog(this.view, iconDrawable);
        } else if (action.equals("RestoreDirIcon")) {
            this.listener.grid.showRestoreDirIconDialog(this.view);
        }
    }
}
