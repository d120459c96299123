/*
 * Dispatches the actions of an installed-app context menu. Each event carries an action name as
 * its data, and the handler matches it against fixed strings, then calls the launcher, the owning
 * window, the config store or gesture settings for the app fixed at construction. Most launcher
 * branches look the launcher up again and skip the call when none is found. Hidden apps are kept
 * in one config string in which each package name is prefixed by "|". An action name that matches
 * no branch does nothing.
 */
package com.velraNia;

import com.velraNia.launcher.GestureSettings;
import com.velraNia.launcher.Launcher;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.SystemInfo;

class AppsMenuEventHandler extends EventPool.EventListener {
    final InstalledAppsWnd owner;
    final String pkgName;
    final String className;
    final SystemInfo.PInfo appInfo;
    final String label;

    AppsMenuEventHandler(InstalledAppsWnd owner, EventPool pool, String pkgName, String className, SystemInfo.PInfo appInfo, String label) {
        // EventListener is an inner class of EventPool, so this qualified superclass call binds
        // the listener to the given pool instance.
        pool.super();
        this.owner = owner;
        this.pkgName = pkgName;
        this.className = className;
        this.appInfo = appInfo;
        this.label = label;
    }

    public void onEvent(EventPool.OperateEvent event) {
        // Actions are compared as whole strings, except the MoveTo_ family, which is matched by
        // substring.
        String strAction = event.getData().toString();

        if (strAction.equals("OpenApp")) {
            JsonParser.openApp(owner.context, pkgName, className);

        } else if (strAction.equals("UninstallApp")) {
            JsonParser.uninstallApp(owner.context, pkgName);

        } else if (strAction.equals("DetailApp")) {
            Setting.showAppDetails(owner.context, pkgName);

        } else if (strAction.equals("CreateShutCut")) {
            owner.createShortcut(pkgName, className);

        } else if (strAction.contains("MoveTo_")) {
            if (owner.appPanel instanceof AppSortView)
                ((AppSortView) owner.appPanel).moveAppToGroup(strAction, pkgName + ":" + className);
            else if (owner.appPanel instanceof ClassifyAndroidPage)
                ((ClassifyAndroidPage) owner.appPanel).moveAppToGroup(strAction, pkgName + ":" + className);

        } else if (strAction.equals("Rename")) {
            // The key has the same package:class form as the one used for group moves.
            owner.showRenameDialog(appInfo, pkgName + ":" + className, label);

        } else if (strAction.equals("AppBackground")) {
            // The lookup is repeated for the call itself; the null check skips the action when no
            // launcher is tied to this context.
            if (Launcher.getLauncher(owner.context) != null)
                Launcher.getLauncher(owner.context).setAppBackground(true);

        } else if (strAction.equals("ClearAppBackground")) {
            if (Launcher.getLauncher(owner.context) != null)
                Launcher.getLauncher(owner.context).setAppBackground(false);

        } else if (strAction.equals("UpdateAppIconOnline")) {
            if (Launcher.getLauncher(owner.context) != null)
                Launcher.getLauncher(owner.context).updateAppIconOnline(pkgName, className, true);

        } else if (strAction.equals("UpdateAppIconLocal")) {
            if (Launcher.getLauncher(owner.context) != null)
                Launcher.getLauncher(owner.context).updateAppIconLocal(pkgName, className, true);

        } else if (strAction.equals("RestoreToDefaultAppIcon")) {
            if (Launcher.getLauncher(owner.context) != null)
                Launcher.getLauncher(owner.context).restoreDefaultAppIcon(pkgName, className, true);

        } else if (strAction.equals("HideApps")) {
            String hiddenApps = Setting.getConfig(owner.context, "HideApps_config", "");
            // Appends the separator and then the name, so "" becomes "|com.a" and then
            // "|com.a|com.b"; a package that is already listed is appended again.
            hiddenApps += "|" + appInfo.pname;

            Setting.setConfig(owner.context, "HideApps_config", hiddenApps);

            Launcher.getLauncher(owner.context).setAppHidden(true, appInfo);

        } else if (strAction.equals("CancelHideApps")) {
            String hiddenApps = Setting.getConfig(owner.context, "HideApps_config", "");
            // Deletes every occurrence of the package name as plain text and leaves its "|"
            // behind, so "|com.a|com.b" becomes "||com.b".
            hiddenApps = hiddenApps.replace(appInfo.pname, "");

            Setting.setConfig(owner.context, "HideApps_config", hiddenApps);

            Launcher.getLauncher(owner.context).setAppHidden(false, appInfo);

        } else if (strAction.equals("pref_title_swipeup_actions")) {
            // The launcher's in-memory action and the stored setting get the same value, so the
            // change applies at once and persists; the chosen app is saved alongside.
            Launcher.getLauncher(owner.context).swipeUpAction = 9;
            GestureSettings.setSwipeUpAction(owner.context, "9");
            GestureSettings.setSwipeUpApp(owner.context, pkgName, className);
        } else if (strAction.equals("pref_title_swipedown_actions")) {
            Launcher.getLauncher(owner.context).swipeDownAction = 9;
            GestureSettings.setSwipeDownAction(owner.context, "9");
            GestureSettings.setSwipeDownApp(owner.context, pkgName, className);
        } else if (strAction.equals("gestory_custom_actions")) {
            // Hands the app to the gesture manager's add-gesture screen, which lets the user bind
            // it to a custom gesture.
            Launcher.getLauncher(owner.context).getGestureManager().showAddGesture(owner.context, appInfo);
        }
    }
}
