/*
 * Opens the panel's popup menu when the back view in its header is clicked.
 */
package com.velraNia.control;

import android.view.View;

class ShowMenuClickListener implements View.OnClickListener {
    final ShortcutPanel panel;

    ShowMenuClickListener(ShortcutPanel panel) {

        this.panel = panel;
    }
    @Override
    public void onClick(View view) {
        this.panel.showMenu();
    }
}
