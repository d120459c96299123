package com.velraNia.control;

import com.miraria.control.EventPool;

// Listener wired to the web album picker: when the event value starts with "cmd:setalbumbg:",
// stash the rest of it until the user taps Confirm.
class AlbumBgListener extends EventPool.EventListener {
    final AlbumSideBarStyle1View album;

    AlbumBgListener(AlbumSideBarStyle1View albumWidget, EventPool pool) {
        pool.super();
        album = albumWidget;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        // Values not prefixed with "cmd:setalbumbg:" are ignored, so pendingBackground keeps its
        // earlier value.
        String url = event.getValue().toString();
        if (url.startsWith("cmd:setalbumbg:")) {
            album.pendingBackground = url.substring("cmd:setalbumbg:".length());
        }
    }
}
