/*
 * Acts on an entry picked from the list built by AppListClickListener. A value ending in "[pe]" is
 * compared with the host's items from startIndex on, and the package key of each equal item is
 * opened. Any other value is read as "id|label", and that window id is restored through the
 * launcher.
 */
package com.velraNia.control;

import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;

class AppListMenuHandler extends EventPool.EventListener {
    final AppListClickListener parent;

    AppListMenuHandler(AppListClickListener parent, EventPool pool) {
        pool.super();
        this.parent = parent;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String selectedItem = event.getData().toString();
        if (selectedItem == null || parent.host.items == null) {
            return;
        }
        for (int i = 0; i < parent.host.items.size() - parent.startIndex; i++) {
            int itemIndex = parent.startIndex + i;
            // Every item equal to the selection is opened, so a value that appears twice opens its
            // app twice.
            if (selectedItem.endsWith("[pe]")) {
                if (parent.host.items.valueAt(itemIndex) != null
                        && selectedItem.equals(parent.host.items.valueAt(itemIndex).toString())) {
                    String packageToOpen = parent.host.items.keyAt(itemIndex).toString();
                    parent.host.openApp(packageToOpen);
                }
            } else if (Launcher.getInstance(parent.host.context) != null) {
                Launcher.getInstance(parent.host.context).setWindowState(selectedItem.split("\\|")[0], true);
            }
        }
    }
}
