/*
 * Close handler that sends the string "CloseEvent" to the song search view's operateListener
 * through a new EventPool dispatcher, so that listener must tell this string apart from a download
 * path.
 */
package com.velraNia.control;

import android.view.View;

import com.miraria.control.EventPool;

class LrcCloseListener implements View.OnClickListener {
    final SongSearchView owner;

    LrcCloseListener(SongSearchView songSearchView) {
        owner = songSearchView;
    }

    @Override
    public void onClick(View v) {
        EventPool ospool = new EventPool();
        EventPool.EventDispatcher os = ospool.new EventDispatcher();
        os.register(owner.operateListener);
        os.dispatch("CloseEvent");
    }
}
