/*
 * A dialog list listener that turns the tapped row into a shortcut. The shortcut is named by the
 * action's label, gets its launch intent from the ShortcutActionManager singleton, and always uses
 * this app's R.drawable.icon as its icon.
 */
package com.velraNia.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListAdapter;

import com.velraNia.R;

/**
 * Builds a create-shortcut result for the chosen action and feeds it straight to the activity as
 * request 3 with result RESULT_OK. No other activity is started.
 */
class ShortcutPickListener implements DialogInterface.OnClickListener {
    final CustomShirtcutActivity activity;
    final ListAdapter adapter;

    ShortcutPickListener(CustomShirtcutActivity activity, ListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The adapter item at the tapped position must be a ShortcutActionManager.Action, or this
        // cast throws.
        ShortcutActionManager.Action action = (ShortcutActionManager.Action) adapter.getItem(which);
        Intent result = new Intent();
        result.putExtra("android.intent.extra.shortcut.NAME", action.getLabel());
        result.putExtra("android.intent.extra.shortcut.INTENT", ShortcutActionManager.getInstance().createIntent(action));

        // The icon goes as a package and full resource name rather than a bitmap, so whoever
        // receives the result resolves it.
        Intent.ShortcutIconResource iconResource = new Intent.ShortcutIconResource();
        iconResource.packageName = activity.getPackageName();
        iconResource.resourceName = activity.getResources().getResourceName(R.drawable.icon);

        result.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", iconResource);
        activity.onActivityResult(3, Activity.RESULT_OK, result);
    }
}
