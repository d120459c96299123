/*
 * Acts on the command string of a chosen item in showMenu's popup. Each view-mode command ticks
 * its item among the five sort items, saves it under MenuAppsMode and switches the apps window.
 * MenuHideApp switches without saving, and MenuClose asks for confirmation. Other commands go to
 * the category page the window currently shows.
 */
package com.velraNia.control;

import com.velraNia.AppPanelBase;
import com.velraNia.AppSortView;
import com.velraNia.ClassifyAndroidPage;
import com.velraNia.InstalledAppsWnd;
import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;

class MenuEventHandler extends EventPool.EventListener {
    final ShortcutPanel panel;

    MenuEventHandler(ShortcutPanel panel, EventPool pool) {
        pool.super();
        this.panel = panel;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String cmd = event.getData().toString();
        // MenuClassifyAndroid must be tested before MenuClassify, because contains("MenuClassify")
        // is also true for "MenuClassifyAndroid". With the branches swapped, that command would
        // select Classify mode.
        if (cmd.contains("MenuClassifyAndroid")) {
            // The first argument lists all five mode commands and the second names the one to
            // tick. The same list is repeated in each mode branch, so adding a mode means changing
            // every copy.
            Setting.checkMenuItem("MenuClassify,MenuClassifyAndroid,MenuLetter,MenuInstallTimeFront,MenuInstallTimeLater", "MenuClassifyAndroid");
            Setting.setConfig(panel.context, "MenuAppsMode", "MenuClassifyAndroid");
            panel.appsWnd.setMode(InstalledAppsWnd.Mode.ClassifyAndroid);
        } else if (cmd.contains("MenuClassify")) {
            Setting.checkMenuItem("MenuClassify,MenuClassifyAndroid,MenuLetter,MenuInstallTimeFront,MenuInstallTimeLater", "MenuClassify");
            Setting.setConfig(panel.context, "MenuAppsMode", "MenuClassify");
            panel.appsWnd.setMode(InstalledAppsWnd.Mode.Classify);
        } else if (cmd.equals("MenuLetter")) {
            Setting.checkMenuItem("MenuClassify,MenuClassifyAndroid,MenuLetter,MenuInstallTimeFront,MenuInstallTimeLater", "MenuLetter");
            Setting.setConfig(panel.context, "MenuAppsMode", "MenuLetter");
            panel.appsWnd.setMode(InstalledAppsWnd.Mode.Letter);
        } else if (cmd.contains("MenuInstallTimeFront")) {
            Setting.checkMenuItem("MenuClassify,MenuClassifyAndroid,MenuLetter,MenuInstallTimeFront,MenuInstallTimeLater", "MenuInstallTimeFront");
            Setting.setConfig(panel.context, "MenuAppsMode", "MenuInstallTimeFront");
            panel.appsWnd.setMode(InstalledAppsWnd.Mode.InstallTimeFront);
        } else if (cmd.contains("MenuInstallTimeLater")) {
            Setting.checkMenuItem("MenuClassify,MenuClassifyAndroid,MenuLetter,MenuInstallTimeFront,MenuInstallTimeLater", "MenuInstallTimeLater");
            Setting.setConfig(panel.context, "MenuAppsMode", "MenuInstallTimeLater");
            panel.appsWnd.setMode(InstalledAppsWnd.Mode.InstallTimeLater);
        } else if (cmd.contains("MenuHideApp")) {
            // Hidden-apps mode is neither ticked nor written to MenuAppsMode, so the stored mode
            // stays the last sort mode.
            panel.appsWnd.setMode(InstalledAppsWnd.Mode.HideApps);
        } else if (cmd.contains("MenuClose")) {
            (new CustomAlertDialog(panel.context))
                    .setTitle(panel.context.getString(R.string.Alarm))
                    .setMessage(panel.context.getString(R.string.close_fu_screen_tips))
                    .setIcon(R.drawable.icon_question)
                    .setConfirm(panel.context.getString(R.string.yes), new DialogConfirmListener(this))
                    .setCancel(panel.context.getString(R.string.no), new DialogCancelListener(this))
                    .show();
        } else {
            // At most one of sortPanel and classifyPanel is non-null. If the content is neither
            // type, the commands below do nothing apart from SmartSort's config write.
            AppPanelBase comp = this.panel.appsWnd.getContent();
            AppSortView sortPanel = null;
            ClassifyAndroidPage classifyPanel = null;
            if (comp instanceof AppSortView) {
                sortPanel = ((AppSortView) comp);
            } else if (comp instanceof ClassifyAndroidPage) {
                classifyPanel = ((ClassifyAndroidPage) comp);
            }
            // CreateSort is matched exactly. Parent commands such as UpdateSort, DeleteSort and
            // MenuCate match none of these branches, since they lack the underscore prefixes.
            if (cmd.equals("CreateSort")) {
                if (sortPanel != null) {
                    sortPanel.showCreateDialog();
                }
                if (classifyPanel != null) {
                    classifyPanel.showCreateDialog();
                }
            } else if (cmd.contains("Delete_")) {
                if (sortPanel != null) {
                    sortPanel.showDeleteDialog(cmd.replace("Delete_", ""));
                }
                if (classifyPanel != null) {
                    classifyPanel.showDeleteDialog(cmd.replace("Delete_", ""));
                }
            } else if (cmd.contains("Update_")) {
                if (sortPanel != null) {
                    sortPanel.showRenameDialog(cmd.replace("Update_", ""));
                }
                if (classifyPanel != null) {
                    classifyPanel.showRenameDialog(cmd.replace("Update_", ""));
                }
            } else if (cmd.contains("SmartSort")) {
                // The flag is set before the dialog opens, and this makes showMenu offer the
                // Delete_OftenUsedApp entry next time.
                Setting.setBooleanConfig(panel.context, "OftenUsedAppFlag", true);
                if (sortPanel != null) {
                    sortPanel.showAutoSortDialog(false);
                }
                if (classifyPanel != null) {
                    classifyPanel.showAutoSortDialog(false);
                }
            }
        }
    }
}
