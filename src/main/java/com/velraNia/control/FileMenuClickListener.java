/*
 * Opens the file popup of a FileMenuLayout, recording the popup position from the clicked button
 * before showing it.
 */
package com.velraNia.control;

import android.view.View;

class FileMenuClickListener implements View.OnClickListener {
    final FileMenuLayout menu;

    FileMenuClickListener(FileMenuLayout menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.recordPosition(v);
        menu.showFileMenu();
    }
}
