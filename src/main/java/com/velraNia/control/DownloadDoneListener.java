/*
 * Handles the end of a download in the song search view. It removes the progress bar child, then,
 * unless the result is "CloseEvent", forwards the owner's downloadPath to its operateListener
 * through a new EventPool dispatcher.
 */
package com.velraNia.control;

import com.miraria.control.EventPool;

class DownloadDoneListener extends EventPool.EventListener {
    final SongSearchView owner;
    DownloadDoneListener(SongSearchView songSearchView, EventPool pool) {
        pool.super();
        this.owner = songSearchView;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String result = event.getData().toString();

        // The bar is removed for both outcomes, so a cancelled download leaves no overlay behind.
        owner.removeChildByTag("DownloadProcessBar");

        if(result.equals("CloseEvent"))
            return;

        EventPool ospool = new EventPool();

        EventPool.EventDispatcher os = ospool.new EventDispatcher();
        os.register(owner.operateListener);
        os.dispatch(owner.downloadPath);
    }
}
