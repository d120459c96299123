/*
 * When clicked, refreshes theme center state and opens a ThemeListView window in the Launcher for
 * the host's category, titled with the theme center string.
 */
package com.velraNia.mobilecircle.decor;

import android.view.View;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.ThemeListView;
import com.velraNia.mobilecircle.tool.ToolHelper;

class ThemeCenterClickListener implements View.OnClickListener {

    final DecorHost owner;

    ThemeCenterClickListener(DecorHost host, String[] stringsF) {
        this.owner = host;
        this.args = stringsF;
    }

    final String[] args;

    @Override
    public void onClick(View view) {
        ToolHelper.refreshThemeCenter(this.owner.context);
        // The host's context must be a Launcher because it is cast to one. args needs at least two
        // entries, since args[1] is passed on.
        Launcher.getInstance(this.owner.context).addWindow(new ThemeListView(
                this.owner.context, ((Launcher) this.owner.context).getWindowParams(),
                this.owner.category, null, null,
                args[1]), "MobileThemeCenter",
                this.owner.context.getString(R.string.theme_center), "");
    }
}
