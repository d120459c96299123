/*
 * Opens the edit popup of a FileMenuLayout: a click first records where the popup should appear,
 * then shows it.
 */
package com.velraNia.control;

import android.view.View;

class EditMenuClickListener implements View.OnClickListener {
    final FileMenuLayout menu;

    EditMenuClickListener(FileMenuLayout menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.recordPosition(v);
        menu.showEditMenu();
    }
}
