/*
 * Minimizes its window when the minimize button is clicked.
 */
package com.velraNia.control;

import android.view.View;

class MinimizeListener implements View.OnClickListener {
    final BaseWindow window;

    MinimizeListener(BaseWindow win) {
        window=win;
    }

    @Override
    public void onClick(View v) {
        window.minimize();
    }
}
