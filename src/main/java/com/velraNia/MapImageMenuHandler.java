/*
 * Carries out the command picked in the image popup menu built by MapLongClickListener, for the
 * image URL given at construction.
 */
package com.velraNia;

import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;

class MapImageMenuHandler extends EventPool.EventListener {
    final String imageUrl;
    final MapLongClickListener owner;

    MapImageMenuHandler(MapLongClickListener listener, EventPool pool, String url) {
        pool.super();
        this.owner = listener;
        this.imageUrl = url;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String cmd = event.getValue().toString();
        // SaveWebFile saves the image. The two background commands call downloadFile with true for
        // vertical and false for horizontal. CancelMenu hides the menu when a launcher exists. Any
        // other value is ignored.
        if (cmd.equals("SaveWebFile")) {
            this.owner.navigator.saveWebFile(this.imageUrl);
        } else if (cmd.equals("SetAsVerticalBg")) {
            this.owner.navigator.downloadFile(this.imageUrl, true);
        } else if (cmd.equals("SetAsHorezonBg")) {
            this.owner.navigator.downloadFile(this.imageUrl, false);
        } else if (cmd.equals("CancelMenu") && Launcher.getLauncher(this.owner.context) != null) {
            Launcher.getLauncher(this.owner.context).hidePopupMenu();
        }
    }
}
