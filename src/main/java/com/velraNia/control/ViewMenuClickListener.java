/*
 * Opens the view popup of a FileMenuLayout after recording the popup position from the clicked
 * button.
 */
package com.velraNia.control;

import android.view.View;

class ViewMenuClickListener implements View.OnClickListener {
    final FileMenuLayout menu;

    ViewMenuClickListener(FileMenuLayout menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.recordPosition(v);
        menu.showDirMenu();
    }
}
