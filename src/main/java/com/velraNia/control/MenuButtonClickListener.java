package com.velraNia.control;

import android.view.View;

import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;

// Popup menu row tap: a submenu row opens the next panel level, a leaf row closes all and reports its key.
class MenuButtonClickListener implements View.OnClickListener {
    final PopupMenuPanel panel;

    MenuButtonClickListener(PopupMenuPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        MenuItemView item = (MenuItemView) v;
        Launcher launcher = Launcher.getLauncher(panel.context);
        int level = panel.panelName.charAt(panel.panelName.length() - 1) - '0';
        if (item.subMenu instanceof Object[]) {
            // Deeper panels of an earlier row are closed before this row's submenu opens.
            for (int i = 3; i > level; i--) {
                if (launcher != null) launcher.closePanel("MenuPanel_" + i);
            }
            PopupMenuPanel sub = new PopupMenuPanel(panel.context, (Object[]) item.subMenu, "MenuPanel_" + (level + 1));
            sub.setTag(sub.panelName);
            sub.setListener(new MenuOperateListener(this, new EventPool()));
            if (launcher != null) launcher.rootLayout.addView(sub);
            return;
        }
        // Panels close first, so a menu the listener opens under "MenuPanel_1" stays up.
        for (int i = 3; i >= 1; i--) {
            if (launcher != null) launcher.closePanel("MenuPanel_" + i);
        }
        EventPool.EventDispatcher dispatcher = new EventPool().new EventDispatcher();
        dispatcher.setListener(panel.listener);
        dispatcher.dispatch(item.menuKey);
    }
}
