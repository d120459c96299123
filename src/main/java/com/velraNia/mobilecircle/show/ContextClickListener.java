/*
 * Calls JsonParser.openUsageAccessSettings with the context given at construction each time the
 * view is clicked.
 */
package com.velraNia.mobilecircle.show;

import android.content.Context;
import android.view.View;

import com.velraNia.newmobiletool.JsonParser;

class ContextClickListener implements View.OnClickListener {
    final AppUsageListView owner;
    final Context context;

    ContextClickListener(AppUsageListView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        JsonParser.openUsageAccessSettings(context);
    }
}
