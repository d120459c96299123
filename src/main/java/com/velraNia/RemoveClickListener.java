/*
 * Handles clicks on a name in the selected grid by opening a one-entry popup menu on the launcher
 * desktop. Its listener, RemoveAppEventHandler, receives this listener, a new EventPool and the
 * clicked row's position.
 */
package com.velraNia;

import android.view.View;
import android.widget.TextView;

import com.velraNia.control.PopupMenuPanel;
import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;

class RemoveClickListener
        implements View.OnClickListener
{
    final CustomDirPanel.SelectedAppAdapter adapter;

    RemoveClickListener(CustomDirPanel.SelectedAppAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view)
    {
        TextView textView = (TextView)view;
        int position = Setting.toInt(textView.getTag().toString());

        Object[] menuList = new Object[1];
        // The entry is the localized label followed by ':RemoveAppToStartmenu1'.
        menuList[0] = this.adapter.getPanel().context.getString(R.string.MenuRemoveAppToStartmenu) + ":RemoveAppToStartmenu1";

        PopupMenuPanel popupWindow = new PopupMenuPanel(this.adapter.getPanel().context, menuList);
        popupWindow.setTag("MenuPanel_1");
        popupWindow.setListener(new RemoveAppEventHandler(this, new EventPool(), position));

        // When no launcher is found, or adding the popup throws, nothing is shown.
        try {
            if (Launcher.getLauncher(this.adapter.getPanel().context) != null) {
                Launcher.getLauncher(this.adapter.getPanel().context).desktopLayout.addView(popupWindow);
            }
        } catch (Exception e) {
        }


    }
}
