/*
 * Takes a click and does nothing with it; the panel reference is only stored.
 */
package com.velraNia;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final QqMainPanel panel;

    EmptyClickListener(QqMainPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
    }
}
