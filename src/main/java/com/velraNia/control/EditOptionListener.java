/*
 * Carries out the edit-menu choice picked in the popup that FileMenuLayout.showEditMenu builds. It
 * calls the matching selection or file operation on the menu's parent, which must be a MyComputer.
 */
package com.velraNia.control;

import com.velraNia.MyComputer;
import com.miraria.control.EventPool;

class EditOptionListener extends EventPool.EventListener {
    final FileMenuLayout menu;

    EditOptionListener(FileMenuLayout menu, EventPool eventPool) {
        // EventListener is an inner class of EventPool, so the enclosing pool instance must be
        // supplied through this qualified super call.
        eventPool.super();
        this.menu = menu;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        // The value is compared as text against the action names that follow the colon in the edit
        // menu entries; any name not listed here is ignored.
        String action = event.getValue().toString();
        if (action.equals("EditMode")) {
            ((MyComputer) menu.getParent()).toggleEditMode();
        } else if (action.equals("BtnSelectAll")) {
            ((MyComputer) menu.getParent()).selectAll();
        } else if (action.equals("BtnNoSelectAll")) {
            ((MyComputer) menu.getParent()).clearSelection();
        } else if (action.equals("BtnDeSelect")) {
            ((MyComputer) menu.getParent()).invertSelection();
        } else if (action.equals("BtnSelectAddZipFile")) {
            ((MyComputer) menu.getParent()).zipSelected();
        } else if (action.equals("Removecompletely")) {
            ((MyComputer) menu.getParent()).deleteSelected();
        } else if (action.equals("RemoveRecycle")) {
            ((MyComputer) menu.getParent()).recycleSelected();
        } else if (action.equals("BtnSelectDesktopIcon")) {
            ((MyComputer) menu.getParent()).shortcutSelected();
        } else if (action.equals("BtnSelectCopyToDir")) {
            ((MyComputer) menu.getParent()).copySelected();
        } else if (action.equals("BtnSelectMoveToDir")) {
            ((MyComputer) menu.getParent()).moveSelected();
        }
    }
}
