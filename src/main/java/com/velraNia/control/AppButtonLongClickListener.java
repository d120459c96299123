/*
 * Long-pressing an app button builds a popup menu of app and bar commands and adds it to the
 * launcher's root layout. It then records the bar's parent group as the menu owner. Commands from
 * the menu go to AppItemMenuHandler, which gets this listener (and through it itemKey and host)
 * plus the pressed button. The view passed in must be an AppButton, because it is cast without a
 * check.
 */
package com.velraNia.control;

import android.view.View;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;

import java.util.Objects;

/**
 * Shows the context menu for an app button on the bar; itemKey is the key that the open, uninstall
 * and detail actions use.
 */
class AppButtonLongClickListener implements View.OnLongClickListener {
    /**
     * Supplies the context for strings and the launcher, and the parentGroup that becomes the menu
     * owner.
     */
    final AppBarView host;
    final String itemKey;

    AppButtonLongClickListener(AppBarView host, String itemKey) {
        this.host = host;
        this.itemKey = itemKey;
    }

    @Override
    public boolean onLongClick(View view) {
        AppButton appButton = (AppButton) view;
        // Each entry is "label:command". The handler receives the text after the colon. A nested
        // array is a submenu whose first string is its heading. A "-" before the colon appears to
        // mark a separator after that entry.
        Object[] menuItems = {
                host.context.getString(R.string.MenuOpenApp) + ":OpenApp",
                host.context.getString(R.string.MenuUninstallApp)
                        + ":UninstallApp",
                host.context.getString(R.string.MenuDetailApp) + ":DetailApp",
                host.context.getString(R.string.MenuCloseApp) + "-:CloseApp",
                host.context.getString(R.string.MenuAlphaSetting) + ":AlphaSetting",
                new Object[]{
                        host.context.getString(R.string.MenuAppBarDisplayMode) + ":AppBarDisplayMode",
                        new Object[]{
                                host.context.getString(R.string.MenuAppBarShowWindows) + ":AppBarShowWindows",
                                host.context.getString(R.string.MenuAppBarShowApps) + ":AppBarShowApps"}},
                host.context.getString(R.string.MenuTaskManage)
                        + ":TaskManage"};

        PopupMenuPanel panel = new PopupMenuPanel(host.context, menuItems);
        panel.setTag("MenuPanel_1");
        // The menu handler also keeps this button so that CloseApp can act on the button's own
        // appKey rather than on itemKey.
        panel.setListener(new AppItemMenuHandler(this, Objects.requireNonNull(new EventPool()), appButton));

        // A failure to show the menu is swallowed, so the long press is still reported as handled.
        try {
            // The launcher is looked up again for each use; with none, the menu is not shown and
            // no owner is set.
            if (Launcher.getInstance(host.context) != null) {
                Launcher.getInstance(host.context).rootLayout.addView(panel);
            }
            if (Launcher.getInstance(host.context) != null) {
                // Runs only after addView succeeds, because an exception from addView skips to the
                // catch.
                Launcher.getInstance(host.context).setMenuOwner(host.parentGroup);
            }
        } catch (Exception ignored) {
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
