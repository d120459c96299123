/*
 * Shows a popup listing the app bar's items from startIndex to the end. Each item becomes a
 * "display:value" menu string whose value half is the raw item value, which AppListMenuHandler
 * later matches to open an app or restore a window. The panel is added to the launcher's root
 * layout, and the host's parent group is registered as the menu owner.
 */
package com.velraNia.control;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;

import java.util.Objects;

class AppListClickListener implements View.OnClickListener {
    final AppBarView host;
    final int startIndex;

    AppListClickListener(AppBarView host, int startIndex) {
        this.host = host;
        this.startIndex = startIndex;
    }

    @Override
    public void onClick(View view) {
        // Returns before the click effect when there is nothing to list, e.g. 5 items with
        // startIndex 5 leave 0 entries.
        if (host.items == null || host.items.size() <= 0 || host.items.size() - startIndex <= 0) {
            return;
        }
        Setting.playClickEffect(view);
        int menuSize = host.items.size() - startIndex;
        // A slot whose package lookup fails is left null and passed to PopupMenuPanel that way.
        Object[] menuItems = new Object[menuSize];
        for (int i = 0; i < host.items.size() - startIndex; i++) {
            int itemIndex = startIndex + i;
            String title = host.items.valueAt(itemIndex).toString();
            // Entries ending in "[pe]" are installed packages; others are "id|label" windows
            if (title.endsWith("[pe]")) {
                try {
                    String packageName = host.items.keyAt(itemIndex).toString();
                    ApplicationInfo applicationInfo = Setting.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                    if (applicationInfo != null) {
                        // Package entries show the app's label followed by ":" and the raw value,
                        // so the part after the colon still ends in "[pe]".
                        menuItems[i] = Setting.packageManager.getApplicationLabel(applicationInfo).toString() + ":" + title;
                    }
                } catch (Exception ignored) {
                }
            } else {
                // Window values must be "id|label" with text after the bar, since parts[1] is read
                // unchecked, e.g. "w1|Notes" displays "Notes".
                String[] parts = title.split("\\|");
                String displayName = parts[1];
                // A window directly followed by a package entry gets "-" appended to its name, and
                // the index check keeps the look-ahead inside the list, e.g. items [w1|Notes,
                // com.x[pe]] give "Notes-:w1|Notes".
                if (i != host.items.size() - startIndex - 1
                        && host.items.valueAt(startIndex + i + 1).toString().endsWith("[pe]")) {
                    displayName = displayName + "-";
                }
                menuItems[i] = displayName + ":" + title;
            }
        }

        // Any failure while building or attaching the panel is swallowed, so the click then shows
        // nothing.
        try {
            PopupMenuPanel panel = new PopupMenuPanel(host.context, menuItems);
            panel.setTag("MenuPanel_1");
            // Each menu gets a new EventPool, and the handler keeps this listener so it can reach
            // host and startIndex.
            panel.setListener(new AppListMenuHandler(this, Objects.requireNonNull(new EventPool())));
            if (Launcher.getInstance(host.context) != null) {
                Launcher.getInstance(host.context).rootLayout.addView(panel);
            }
            if (Launcher.getInstance(host.context) != null) {
                Launcher.getInstance(host.context).setMenuOwner(host.parentGroup);
            }
        } catch (Exception ignored) {
        }
    }
}
