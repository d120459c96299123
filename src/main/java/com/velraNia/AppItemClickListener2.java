package com.velraNia;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.SystemInfo.PInfo;

/**
 * Item tap: an empty package name does nothing, the "a" entry opens the picker, and any other
 * entry launches the app. Any failure shows an error toast.
 */
class AppItemClickListener2 implements
        AdapterView.OnItemClickListener {
    final AppGridView context;

    final Context context2;

    AppItemClickListener2(AppGridView owner, Context context) {
        this.context = owner;
        this.context2 = context;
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
                context.addShortcutView();
            } else {
                JsonParser.launchApp(this.context2, appInfo.pname, appInfo.cname);
            }
        } catch (Exception e) {
            Setting.showToast(this.context2, this.context2.getString(R.string.OpenAppError));
        }
    }
}
