/*
 * Dispatches tool events by their value string. "MusicWordPlayer" and "MapNavigator" open launcher
 * windows built with createLayoutParams, while the photo, video, audio, album and system player
 * names go to JsonParser helpers. "VideoPlayer" launches an external app by a fixed package and
 * activity name; unknown names do nothing.
 */
package com.velraNia.launcher;

import com.velraNia.MapNavigator;
import com.velraNia.MusicPlayerView;
import com.velraNia.R;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.EventPool;

class ToolEventHandler extends EventPool.EventListener {
    final Launcher launcher;

    ToolEventHandler(Launcher launcher, EventPool pool) {
        pool.super();
        this.launcher = launcher;
    }

    @Override
    public void onEvent(EventPool.OperateEvent arg) {
        // toString() is called on the value, so a null value throws before any branch is tried.
        String eventName = arg.getValue().toString();
        // Matching is exact and case-sensitive, so "mapnavigator" falls through every branch and
        // nothing opens.
        if (eventName.equals("MusicWordPlayer")) {
            this.launcher.openWindow(new MusicPlayerView(this.launcher, this.launcher.createLayoutParams()), "MusicPlayer", this.launcher.getString(R.string.WndMusicPlayer), "");
        } else if (eventName.equals("MapNavigator")) {
            this.launcher.openWindow(new MapNavigator(this.launcher, this.launcher.createLayoutParams()), "MapNavigator", this.launcher.getString(R.string.WndMapNavigator), "");
        } else if (eventName.equals("SystemPlayer")) {
            JsonParser.openSystemPlayer(this.launcher);
        } else if (eventName.equals("AlbumBrowser")) {
            JsonParser.openAlbumBrowser(this.launcher);
        } else if (eventName.equals("TakePhoto")) {
            JsonParser.takePhoto(this.launcher);
        } else if (eventName.equals("TakeVideo")) {
            JsonParser.takeVideo(this.launcher);
        } else if (eventName.equals("AudioRecorder")) {
            JsonParser.recordAudio(this.launcher);
        } else if (eventName.equals("VideoPlayer")) {
            JsonParser.launchExternalApp(this.launcher, "com.dgo.VitalPlayer", "com.dgo.VitalPlayer.VitalActivit");
        }
    }
}
