/*
 * Turns popup-menu events into album actions by matching the event value exactly against fixed
 * keys; a value that matches no key is ignored. Photo picking registers a PhotoResultCallback that
 * wraps this listener and later reaches the album through it.
 */
package com.velraNia.control;

import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.EventPool;

// Handles actions chosen from the album widget's popup menu (set/reset photo, view styles, delete
// button, open album pages).
class AlbumMenuListener extends EventPool.EventListener {
    final AlbumSideBarStyle1View album;

    AlbumMenuListener(AlbumSideBarStyle1View albumWidget, EventPool pool) {
        pool.super();
        album = albumWidget;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String key = event.getValue().toString();
        if (key.equals("SetPhoto")) {
            // Each branch that needs the launcher looks it up again on every call and does nothing
            // when the lookup returns null.
            if (Launcher.getLauncher(album.context) != null) {
                // The picker is started before the callback is registered, using the same 210 by
                // 157 figures that the callback uses to scale the saved thumbnail.
                Launcher.getLauncher(album.context).pickPhoto(true, 210, 157);
                Launcher.getLauncher(album.context).setPhotoCallback(new PhotoResultCallback(this));
            }
        } else if (key.equals("DefaultPhoto")) {
            if (Launcher.getLauncher(album.context) != null) {
                Launcher.getLauncher(album.context).resetAlbumPhoto(album.albumKey);
            }
        } else if (key.equals("AlbumStyles")) {
            album.showWebAlbumDialog();
        } else if (key.equals("ButtonDelete")) {
            if (Launcher.getLauncher(album.context) != null) {
                Launcher.getLauncher(album.context).removeWidget();
            }
        } else if (key.equals("ToAlbum")) {
            JsonParser.openAlbum(album.context);
        } else if (key.equals("ToWebAlbum")) {
            // The key goes into a static field shared by all album widgets, so opening the web
            // album from another widget overwrites it.
            AlbumSideBarStyle1View.currentAlbumKey = album.albumKey;
            JsonParser.openWebPage(album.context, "imagehome", Setting.getWebParam("girl"));
        }
    }
}
