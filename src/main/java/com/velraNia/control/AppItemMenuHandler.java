/*
 * Handles the option picked from an app button's long-press menu, where the event data is the
 * option key. OpenApp opens parent.itemKey, CloseApp hides the button's app, the display-mode keys
 * and AlphaSetting go to the app bar, and uninstall and details are passed to helpers. CloseAll,
 * TaskManage and unknown keys do nothing.
 */
package com.velraNia.control;

import com.velraNia.Setting;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.EventPool;

class AppItemMenuHandler extends EventPool.EventListener {
    final AppButtonLongClickListener parent;
    final AppButton appButton;

    AppItemMenuHandler(AppButtonLongClickListener parent, EventPool pool, AppButton appButton) {
        pool.super();
        this.parent = parent;
        this.appButton = appButton;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String eventType = event.getData().toString();
        if (eventType.equals("OpenApp")) {
            parent.host.openApp(parent.itemKey);
        } else if (eventType.equals("CloseApp")) {
            // Hiding adds the button's appKey to hiddenApps only once, records it as lastPackage
            // and then refreshes the bar.
            if (!parent.host.hiddenApps.containsKey(appButton.appKey)) {
                parent.host.hiddenApps.put(appButton.appKey, "");
            }
            parent.host.lastPackage = appButton.appKey;
            parent.host.refresh();
        } else if (eventType.equals("CloseAll")) {
        } else if (eventType.equals("AppBarShowWindows") || eventType.equals("AppBarShowApps")) {
            // The raw key is passed through, so toggleAppBarMode receives either
            // "AppBarShowWindows" or "AppBarShowApps".
            parent.host.toggleAppBarMode(eventType);
        } else if (eventType.equals("TaskManage")) {
        } else if (eventType.equals("AlphaSetting")) {
            parent.host.showAlphaDialog();
        } else if (eventType.equals("UninstallApp")) {
            JsonParser.uninstallApp(parent.host.context, parent.itemKey);
        } else if (eventType.equals("DetailApp")) {
            Setting.showAppDetails(parent.host.context, parent.itemKey);
        }
    }
}
