/*
 * Carries out the view-menu choice from showDirMenu on the menu's parent MyComputer: toggling the
 * status, navigation and side bars, choosing the list style, sort key or sort order, refreshing,
 * or closing.
 */
package com.velraNia.control;

import com.velraNia.MyComputer;
import com.miraria.control.EventPool;

class ViewOptionListener extends EventPool.EventListener {
    final FileMenuLayout menu;

    ViewOptionListener(FileMenuLayout menu, EventPool eventPool) {
        eventPool.super();
        this.menu = menu;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        // For list style, sort key and sort order the action name itself, such as ShowBigIcon or
        // SortDESC, is passed as the argument, so renaming a menu action changes the value
        // MyComputer receives; unknown names are ignored.
        String action = event.getValue().toString();
        if (action.equals("IsShowDirStatusBar")) {
            ((MyComputer) menu.getParent()).toggleStatusBar();
        } else if (action.equals("IsShowDirNavigateBar")) {
            ((MyComputer) menu.getParent()).toggleNavigateBar();
        } else if (action.equals("ShowBigIcon")) {
            ((MyComputer) menu.getParent()).setListType(action);
        } else if (action.equals("ShowSmallIcon")) {
            ((MyComputer) menu.getParent()).setListType(action);
        } else if (action.equals("ShowDirList")) {
            ((MyComputer) menu.getParent()).setListType(action);
        } else if (action.equals("Showdetail")) {
            ((MyComputer) menu.getParent()).setListType(action);
        } else if (action.equals("SortByDate")) {
            ((MyComputer) menu.getParent()).setSortType(action);
        } else if (action.equals("SortByName")) {
            ((MyComputer) menu.getParent()).setSortType(action);
        } else if (action.equals("SortBySize")) {
            ((MyComputer) menu.getParent()).setSortType(action);
        } else if (action.equals("SortASC")) {
            ((MyComputer) menu.getParent()).setSortSequence(action);
        } else if (action.equals("SortDESC")) {
            ((MyComputer) menu.getParent()).setSortSequence(action);
        } else if (action.equals("DirRefresh")) {
            ((MyComputer) menu.getParent()).refresh();
        } else if (action.equals("ButtonClose")) {
            ((MyComputer) menu.getParent()).close();
        } else if (action.equals("IsShowSidebar")) {
            ((MyComputer) menu.getParent()).toggleSideBar();
        }
    }
}
