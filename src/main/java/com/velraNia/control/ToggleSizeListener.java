/*
 * Toggles its window between maximized and restored size for the window key given at construction.
 */
package com.velraNia.control;

import android.view.View;

class ToggleSizeListener implements View.OnClickListener {
    final BaseWindow window;
    final String key;

    ToggleSizeListener(BaseWindow win, String wndKey) {
        window=win;
        key=wndKey;
    }

    @Override
    public void onClick(View v) {
        window.toggleSize(key);
    }
}
