/*
 * Confirm handler for deleting a shortcut: on click, it asks the launcher to remove the shortcut
 * item given at construction.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

class ShortcutDeleteListener implements DialogInterface.OnClickListener {
    final Launcher launcher;
    final ShortcutInfo item;

    ShortcutDeleteListener(Launcher launcher, ShortcutInfo shortcutInfo) {
        this.launcher = launcher;
        this.item = shortcutInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.launcher.removeShortcut(this.item);
    }
}
