/*
 * Passes every toolbar click in the weather city dialog to the dialog's handleToolbarClick,
 * together with the clicked view.
 */
package com.velraNia;

import android.view.View;

class ToolbarClickListener implements View.OnClickListener {
    private final WeatherCityView dialog;

    ToolbarClickListener(WeatherCityView dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.handleToolbarClick(v);
    }
}
