/*
 * Builds the taskbar's long-press menu as a nested Object array and shows it as a PopupMenuPanel
 * on the launcher's root layout, with TaskbarMenuHandler receiving the choice. Each entry is a
 * localized label, ":" and a key. A two-element Object[] pairs a group entry with an array of its
 * sub-entries. The long press is reported as consumed even when building or showing the menu
 * fails.
 */
package com.velraNia.control;

import android.view.View;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;

import java.util.Objects;

class TaskbarMenuLongClickListener implements View.OnLongClickListener {
    final AppBarView host;

    TaskbarMenuLongClickListener(AppBarView host) {
        this.host = host;
    }

    @Override
    public boolean onLongClick(View view) {
        try {
            // The QQ entry becomes an empty string when the launcher reports package type
            // "package_eng". Because getInstance is not null-checked inside this array, a missing
            // launcher throws here and the catch below leaves no menu shown.
            Object[] menuItems = new Object[]{
                    new Object[]{host.context.getString(R.string.MenuAppBarDisplayMode) + ":AppBarDisplayMode",
                            new Object[]{host.context.getString(R.string.MenuAppBarShowWindows) + ":AppBarShowWindows",
                                    host.context.getString(R.string.MenuAppBarShowApps) + ":AppBarShowApps"}},
                    new Object[]{host.context.getString(R.string.MenuShowBottomControls) + ":ShowBottomControls",
                            new Object[]{
                                    (Launcher.getInstance(host.context).getPackageType().equals("package_eng")) ? "" : host.context.getString(R.string.MenuShowQQ) + ":ShowQQ",
                                    host.context.getString(R.string.MenuShowAudio) + ":ShowAudio",
                                    host.context.getString(R.string.MenuShowSignal) + ":ShowSignal",
                                    host.context.getString(R.string.MenuShowWifi) + ":ShowWifi",
                                    host.context.getString(R.string.MenuShowBattary) + ":ShowBattary"}},
                    host.context.getString(R.string.WndTaskManager) + "-:TaskManager",
                    host.context.getString(R.string.MenuAlphaSetting) + ":AlphaSetting",
                    host.context.getString(R.string.MenuFilterColor) + ":FilterColor",
                    host.context.getString(R.string.MenuRestoreFilterColor) + ":RestoreFilterColor",
                    new Object[]{host.context.getString(R.string.MenuSynAdjust) + "-:SynAdjust",
                            new Object[]{
                                    host.context.getString(R.string.MenuIsAdjustStartButton) + ":IsAdjustStartButton",
                                    host.context.getString(R.string.MenuIsAdjustStartMenu) + ":IsAdjustStartMenu",
                                    host.context.getString(R.string.MenuIsAdjustSiderBar) + ":IsAdjustSiderBar",
                                    host.context.getString(R.string.MenuIsAdjustStatusBar) + ":IsAdjustStatusBar"}},
                    host.context.getString(R.string.MenuAdjustStatusBarPos) + ":AdjustStatusBarPos"};
            PopupMenuPanel panel = new PopupMenuPanel(host.context, menuItems);
            panel.setTag("MenuPanel_1");
            // Each menu gets a new EventPool, and the handler keeps this listener so it can reach
            // host.
            panel.setListener(new TaskbarMenuHandler(this, Objects.requireNonNull(new EventPool())));
            if (Launcher.getInstance(host.context) != null) {
                Launcher.getInstance(host.context).rootLayout.addView(panel);
            }
            if (Launcher.getInstance(host.context) != null) {
                Launcher.getInstance(host.context).setMenuOwner(host.parentGroup);
            }
        } catch (Exception ignored) {
        }
        // Returning true consumes the long press, so a normal click is not also delivered for the
        // same gesture.
        return true;
    }
}
