/*
 * Yes button of the remove-app confirmation. It cuts removeKey out of the saved list text, saves
 * the result, re-parses the list and refreshes the grid.
 */
package com.velraNia;

import android.content.DialogInterface;

class RemoveAppConfirmListener implements
        DialogInterface.OnClickListener {
    final AppGridView context;
    final String removeKey;

    RemoveAppConfirmListener(AppGridView owner, String key) {
        this.context = owner;
        this.removeKey = key;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String newAppKey = Setting.getConfig(context.context, context.shortcutKey, "").replace(this.removeKey, "");

        Setting.setConfig(context.context, context.shortcutKey, newAppKey);

        // Parsing first updates the cache; refreshGrid prefers the cached list and would otherwise
        // show the old one.
        context.parseAppList(Setting.getConfig(context.context, context.shortcutKey, ""));

        context.refreshGrid();
    }
}
