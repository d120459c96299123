/*
 * Click handler that hides the launcher's popup menu for the stored context, and does nothing when
 * no launcher is found.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

import com.velraNia.launcher.Launcher;

class MapCloseClickListener implements View.OnClickListener {
    final Context context;
    final MapNavigator navigator;

    MapCloseClickListener(MapNavigator mapNavigator, Context context) {
        this.navigator = mapNavigator;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Exceptions from the lookup or from hiding the menu are swallowed, so a click does not
        // propagate them.
        try {
            if (Launcher.getLauncher(this.context) != null) {
                Launcher.getLauncher(this.context).hidePopupMenu();
            }
        } catch (Exception e) {
        }
    }
}
