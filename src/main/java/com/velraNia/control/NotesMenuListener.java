/*
 * Dispatches the tags chosen in the notes popup menu to the content editor, the style picker,
 * widget removal, or note history, which needs a login and otherwise shows login tips.
 */
package com.velraNia.control;

import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.miraria.control.EventPool;

// Event listener for menu
class NotesMenuListener extends EventPool.EventListener {
    final SidebarNotesView outer;

    NotesMenuListener(SidebarNotesView outer, EventPool pool) {
        pool.super();
        this.outer = outer;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String command = event.getData().toString();
        if (command.equals("SetContent")) {
            outer.showContentDialog();
        } else if (command.equals("NotesStyles")) {
            outer.showStyleDialog();
        } else if (command.equals("ButtonDelete")) {
            // The launcher is checked for null before each use, so with no launcher available the
            // delete and history actions do nothing.
            if (Launcher.getLauncher(outer.context) != null)
                Launcher.getLauncher(outer.context).removeCurrentWidget();
        } else if (command.equals("NoteHistory")) {
            if (Setting.isLogin()) {
                if (Launcher.getLauncher(outer.context) != null)
                    Launcher.getLauncher(outer.context).openNoteHistory();
            } else {
                ToolHelper.showLoginTips(outer.context);
            }
        }
    }
}
