/*
 * Settings button handler of a news popup. It opens a window holding NewsOrderSettingView, sized
 * from the Launcher's window parameters and titled from a string resource, and it leaves the popup
 * itself open.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.View;

import com.velraNia.NewsOrderSettingView;
import com.velraNia.R;
import com.velraNia.launcher.Launcher;

class NewsFavorListener implements View.OnClickListener {
    final NewsPopup owner;
    final Context context;

    NewsFavorListener(NewsPopup newsPopup, Context context) {
        this.owner = newsPopup;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Without a Launcher instance the tap does nothing.
        if (Launcher.getInstance(this.context) != null) {
            Launcher.getInstance(this.context).openWindow(new NewsOrderSettingView(this.context, Launcher.getInstance(this.context).getWindowParams()), "", this.context.getString(R.string.mews_wnd_name), "");
        }
    }
}
