/*
 * On a click on any list item, applies the name captured at construction through setAdjustScreen
 * and then reloads settings; the clicked index is ignored.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

class NamedItemClickListener implements DialogInterface.OnClickListener {
    final Launcher launcher;
    final String name;

    NamedItemClickListener(Launcher launcher,
                           String name) {
        this.launcher = launcher;
        this.name = name;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        launcher.setAdjustScreen(name);
        launcher.reloadSettings();
    }
}
