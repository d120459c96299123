/*
 * Long-click handler for AppBarView window buttons. On every long press it builds a new popup menu
 * of window actions, tags it, and sends its picks to a WindowMenuHandler bound to the pressed
 * button. It then adds the menu to the launcher's root layout and records the bar's parent group
 * as the menu owner.
 */
package com.velraNia.control;

import android.view.View;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;

import java.util.Objects;

/**
 * Shows the context menu for a window button. It has no uninstall or detail entries because the
 * key is a window id, not a package.
 */
class WindowButtonLongClickListener implements View.OnLongClickListener {
    final AppBarView host;

    WindowButtonLongClickListener(AppBarView host) {
        this.host = host;
    }

    @Override
    public boolean onLongClick(View view) {
        // The cast runs outside the try, so a long press on a view that is not an AppButton throws
        // here and is not swallowed.
        AppButton appButton = (AppButton) view;
        // Uses the same "label:command" format as the app menu; the "-" on CloseWindow is in the
        // same place.
        Object[] menuItems = {
                host.context.getString(R.string.MenuMaxWindow) + ":MaxWindow",
                host.context.getString(R.string.MenuMinWindow) + ":MinWindow",
                host.context.getString(R.string.MenuCloseWindow) + "-:CloseWindow",
                host.context.getString(R.string.MenuAlphaSetting) + ":AlphaSetting",
                new Object[]{
                        host.context.getString(R.string.MenuAppBarDisplayMode) + ":AppBarDisplayMode",
                        new Object[]{
                                host.context.getString(R.string.MenuAppBarShowWindows) + ":AppBarShowWindows",
                                host.context.getString(R.string.MenuAppBarShowApps) + ":AppBarShowApps"}},
                host.context.getString(R.string.MenuTaskManage) + ":TaskManage"};

        // Building the panel is inside the try here, so a failure in the panel is swallowed as
        // well.
        try {
            // The menu array nests the two app bar display modes under the AppBarDisplayMode
            // entry.
            PopupMenuPanel panel = new PopupMenuPanel(host.context, menuItems);
            panel.setTag("MenuPanel_1");
            // Each menu gets a new EventPool. The handler receives this listener and the pressed
            // button, so a pick acts on that button's window.
            panel.setListener(new WindowMenuHandler(this, Objects.requireNonNull(new EventPool()), appButton));
            if (Launcher.getInstance(host.context) != null) {
                Launcher.getInstance(host.context).rootLayout.addView(panel);
            }
            // Without a launcher the panel is still built but never added, so nothing appears.
            if (Launcher.getInstance(host.context) != null) {
                Launcher.getInstance(host.context).setMenuOwner(host.parentGroup);
            }
        } catch (Exception ignored) {
        }
        // Consumes the long press even when no menu appeared.
        return true;
    }
}
