/*
 * Applies an app-list mode chosen from a menu, with the event data as the command string. Each of
 * the five known ordering commands marks its entry in the menu group, saves it under the
 * MenuAppsMode setting and switches two windows to the matching mode. These are the search bar's
 * apps window and, if present, the launcher's apps container window. MenuHideApp switches only the
 * search bar's window and saves nothing, and a string that matches no command does nothing.
 */
package com.velraNia.control;

import com.velraNia.InstalledAppsWnd;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;

class MenuModeListener extends EventPool.EventListener {
    final AppSearchBar owner;
    MenuModeListener(AppSearchBar search, EventPool pool) {
        pool.super();
        owner = search;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String command = event.getData().toString();
        // Tested before MenuClassify because contains("MenuClassify") is also true for
        // "MenuClassifyAndroid"; swapping the two tests would send that command to the Classify
        // branch.
        if (command.contains("MenuClassifyAndroid")) {
            // Passes the whole five-entry group together with the one entry chosen.
            Setting.setMenuChecked("MenuClassify,MenuClassifyAndroid,MenuLetter,MenuInstallTimeFront,MenuInstallTimeLater", "MenuClassifyAndroid");
            Setting.saveSetting(owner.context, "MenuAppsMode", "MenuClassifyAndroid");
            owner.appsWnd.setMode(InstalledAppsWnd.Mode.ClassifyAndroid);
            // The launcher's apps container and its window may not exist, so both are null-checked
            // before the second window is updated.
            if ((Launcher.getLauncher(owner.context).getAppsContainer() != null)
                    && (Launcher.getLauncher(owner.context).getAppsContainer().appsWnd != null))
                Launcher.getLauncher(owner.context)
                        .getAppsContainer()
                        .appsWnd.setMode(InstalledAppsWnd.Mode.ClassifyAndroid);
            // Returning here keeps the later contains tests from matching the same command again.
            return;
        }
        if (command.contains("MenuClassify")) {
            Setting.setMenuChecked("MenuClassify,MenuClassifyAndroid,MenuLetter,MenuInstallTimeFront,MenuInstallTimeLater", "MenuClassify");
            Setting.saveSetting(owner.context, "MenuAppsMode", "MenuClassify");
            owner.appsWnd.setMode(InstalledAppsWnd.Mode.Classify);
            if ((Launcher.getLauncher(owner.context).getAppsContainer() != null)
                    && (Launcher.getLauncher(owner.context).getAppsContainer().appsWnd != null))
                Launcher.getLauncher(owner.context)
                        .getAppsContainer()
                        .appsWnd.setMode(InstalledAppsWnd.Mode.Classify);
            return;
        }
        // Unlike the other tests, this one needs an exact match, so a command such as
        // "MenuLetterX" falls through to the remaining tests.
        if (command.equals("MenuLetter")) {
            Setting.setMenuChecked("MenuClassify,MenuClassifyAndroid,MenuLetter,MenuInstallTimeFront,MenuInstallTimeLater", "MenuLetter");
            Setting.saveSetting(owner.context, "MenuAppsMode", "MenuLetter");
            owner.appsWnd.setMode(InstalledAppsWnd.Mode.Letter);
            if ((Launcher.getLauncher(owner.context).getAppsContainer() != null)
                    && (Launcher.getLauncher(owner.context).getAppsContainer().appsWnd != null))
                Launcher.getLauncher(owner.context)
                        .getAppsContainer()
                        .appsWnd.setMode(InstalledAppsWnd.Mode.Letter);
            return;
        }
        if (command.contains("MenuInstallTimeFront")) {
            Setting.setMenuChecked("MenuClassify,MenuClassifyAndroid,MenuLetter,MenuInstallTimeFront,MenuInstallTimeLater", "MenuInstallTimeFront");
            Setting.saveSetting(owner.context, "MenuAppsMode", "MenuInstallTimeFront");
            owner.appsWnd.setMode(InstalledAppsWnd.Mode.InstallTimeFront);
            if ((Launcher.getLauncher(owner.context).getAppsContainer() != null)
                    && (Launcher.getLauncher(owner.context).getAppsContainer().appsWnd != null))
                Launcher.getLauncher(owner.context)
                        .getAppsContainer()
                        .appsWnd.setMode(InstalledAppsWnd.Mode.InstallTimeFront);
            return;
        }
        if (command.contains("MenuInstallTimeLater")) {
            Setting.setMenuChecked("MenuClassify,MenuClassifyAndroid,MenuLetter,MenuInstallTimeFront,MenuInstallTimeLater", "MenuInstallTimeLater");
            Setting.saveSetting(owner.context, "MenuAppsMode", "MenuInstallTimeLater");
            owner.appsWnd.setMode(InstalledAppsWnd.Mode.InstallTimeLater);
            if ((Launcher.getLauncher(owner.context).getAppsContainer() != null)
                    && (Launcher.getLauncher(owner.context).getAppsContainer().appsWnd != null))
                Launcher.getLauncher(owner.context)
                        .getAppsContainer()
                        .appsWnd.setMode(InstalledAppsWnd.Mode.InstallTimeLater);
            return;
        }
        // Hiding apps is neither saved nor marked in the menu group, and the launcher's window
        // keeps its current mode.
        if (command.contains("MenuHideApp")) {
            owner.appsWnd.setMode(InstalledAppsWnd.Mode.HideApps);
        }
    }
}
