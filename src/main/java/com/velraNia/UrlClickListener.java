/*
 * Confirms the choice by passing the dialog's currentCity, set by SelectedUrlClickListener, and
 * the clicked view to selectCity.
 */
package com.velraNia;

import android.view.View;

class UrlClickListener implements View.OnClickListener {
    private final WeatherCityView dialog;

    UrlClickListener(WeatherCityView dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.selectCity(this.dialog.currentCity, v);
    }
}
