package com.velraNia;

import android.view.View;

/**
 * Accepts a click and does nothing; the panel is only stored.
 */
class NoopClickListener implements View.OnClickListener {
    final QqMainPanel panel;

    NoopClickListener(QqMainPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
    }
}
