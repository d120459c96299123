/*
 * Long-press handler that builds a popup menu suited to the pressed entry. It hands the chosen
 * action, with that entry's package, class and name, to AppMenuEventListener. Each item label ends
 * with a colon and the action name that AppMenuEventListener dispatches on.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.velraNia.control.PopupMenuPanel;
import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.SystemInfo.PInfo;

class AppItemLongClickListener2 implements AdapterView.OnItemLongClickListener {
    final AppGridView grid;

    final Context context;

    AppItemLongClickListener2(AppGridView owner, Context context) {
        this.grid = owner;
        this.context = context;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        PInfo appInfo = (PInfo) parent.getItemAtPosition(position);

        // Copied into finals so the menu listener keeps the values from this press.
        final String pname = appInfo.pname;
        final String cname = appInfo.cname;
        final String appname = appInfo.appname;

        PopupMenuPanel menuPanel;

        // The marker entry or an empty package offers only add/remove, since there is no app to
        // open or uninstall.
        if (appInfo.pname.equals("a") || appInfo.pname.equals("")) {
            Object[] item = {this.context.getString(R.string.MenuAddRemove) + ":AddRemove"};
            menuPanel = new PopupMenuPanel(this.context, item);
        } else if (grid.source.equals("MoreApps")) {
            Object[] item = {this.context.getString(R.string.MenuOpenApp) + ":OpenApp",
                    this.context.getString(R.string.MenuUninstallApp)
                            + ":UninstallApp",
                    this.context.getString(R.string.MenuDetailApp)
                            + ":DetailApp"};
            menuPanel = new PopupMenuPanel(this.context, item);
        } else {
            // Regular grids also get the list-editing and group-icon actions.
            Object[] item = {this.context.getString(R.string.MenuOpenApp) + ":OpenApp",
                    this.context.getString(R.string.MenuUninstallApp)
                            + ":UninstallApp",
                    this.context.getString(R.string.MenuDetailApp)
                            + "-:DetailApp",
                    this.context.getString(R.string.MenuAddRemove)
                            + ":AddRemove",
                    this.context.getString(R.string.MenuDeleteIcon)
                            + "-:DeleteIcon",
                    this.context.getString(R.string.MenuSetAsDirIcon)
                            + ":SetAsDirIcon",
                    this.context.getString(R.string.MenuRestoreDirIcon)
                            + ":RestoreDirIcon"};
            menuPanel = new PopupMenuPanel(this.context, item);
        }

        menuPanel.setTag("MenuPanel_1");
        // parent is passed along so the icon actions can climb from it to the enclosing
        // BaseWindow.
        menuPanel.setListener(new AppMenuEventListener(this, new EventPool(), pname, cname, appname, parent));

        // The menu is shown only when a launcher exists, and failures while adding the panel are
        // ignored.
        try {
            if (Launcher.getLauncher(this.context) != null) {
                Launcher.getLauncher(this.context).menuLayer
                        .addView(menuPanel);
            }
        } catch (Exception ignored) {
        }

        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
