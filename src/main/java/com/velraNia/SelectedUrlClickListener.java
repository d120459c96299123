/*
 * Handles a tap in the city grid by storing the chosen city in the dialog's currentCity and
 * showing its name in the count label.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class SelectedUrlClickListener implements AdapterView.OnItemClickListener {
    private final Context context;
    private final WeatherCityView dialog;

    SelectedUrlClickListener(WeatherCityView dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HashMap hashMap = (HashMap) parent.getItemAtPosition(position);
        if (hashMap != null) {
            // The value is stored as Name:Url, e.g. a row with Name Alpha and no Url gives
            // "Alpha:". A row without a Name changes nothing.
            String url = hashMap.get("Url") == null ? "" : hashMap.get("Url").toString();
            if (hashMap.get("Name") != null) {
                this.dialog.currentCity = hashMap.get("Name").toString() + ":" + url;
                this.dialog.countView.setText(this.context.getString(R.string.ConfirmSelectCount) + " (" + hashMap.get("Name").toString() + ")");
            }
        }
    }
}
