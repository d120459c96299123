/*
 * Handles taps on grid cells. The marker entry (pname "a") opens the app picker, any other entry
 * launches its app, and an empty package name does nothing.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.SystemInfo.PInfo;

class AppItemClickListener2 implements
        AdapterView.OnItemClickListener {
    final AppGridView grid;

    final Context context;

    AppItemClickListener2(AppGridView owner, Context context) {
        this.grid = owner;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        try {
            PInfo appInfo = (PInfo) parent.getItemAtPosition(position);

            if (appInfo.pname.equals("")) {
                return;
            }
            if (appInfo.pname.equals("a")) {
                grid.addShortcutView();
            } else {
                JsonParser.launchApp(this.context, appInfo.pname, appInfo.cname);
            }
        } catch (Exception e) {
            // Any failure, from the cast to the launch itself, ends in the same open-error toast.
            Setting.showToast(this.context, this.context.getString(R.string.OpenAppError));
        }
    }
}
