/*
 * Carries out the file-menu choice from showFileMenu: toggling extension names, creating a folder
 * in the current location, or closing the parent MyComputer; other values are ignored.
 */
package com.velraNia.control;

import com.velraNia.MyComputer;
import com.miraria.control.EventPool;

class FileOptionListener extends EventPool.EventListener {
    final FileMenuLayout menu;

    FileOptionListener(FileMenuLayout menu, EventPool eventPool) {
        eventPool.super();
        this.menu = menu;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        // Exit is the action name of the close entry.
        String action = event.getValue().toString();
        if (action.equals("IsShowExtName")) {
            ((MyComputer) menu.getParent()).toggleExtName();
        } else if (action.equals("NewFolder")) {
            ((MyComputer) menu.getParent()).createFolderHere();
        } else if (action.equals("Exit")) {
            ((MyComputer) menu.getParent()).close();
        }
    }
}
