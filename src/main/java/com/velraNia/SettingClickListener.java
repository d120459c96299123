/*
 * Forwards a click in the weather city dialog to Setting.onSettingClick, passing the stored
 * context and the clicked view.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

class SettingClickListener implements View.OnClickListener {
    private final Context context;
    private final WeatherCityView dialog;

    SettingClickListener(WeatherCityView dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Setting.onSettingClick(this.context,v);
    }
}
