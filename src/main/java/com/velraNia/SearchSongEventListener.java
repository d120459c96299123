/*
 * Handles the result of the song search view. It removes that view, and for a file that exists and
 * is large enough it adds the file to the playlist and to the saved PlayList preference, refreshes
 * the list and starts playing the file.
 */
package com.velraNia;

import com.miraria.control.EventPool;

import java.io.File;

class SearchSongEventListener extends EventPool.EventListener {
    final MusicPlayerView playerView;

    SearchSongEventListener(MusicPlayerView playerView, EventPool eventPool) {
        eventPool.super();
        this.playerView = playerView;
    }

    @Override
    public void onOperate(EventPool.OperateEvent event) {
        // The path is stored on the player before any check, so even a close event or a rejected
        // file replaces currentSongPath.
        playerView.currentSongPath = event.getData().toString();
        playerView.removeChildByTag("SearchSong");
        if (playerView.currentSongPath.equals("CloseEvent"))
            return;
        File file = new File(playerView.currentSongPath);
        if (!file.exists())
            return;
        // if a file length is less than 10K, it will be delete this file
        if (file.length() < 10240) {
            // Files under 10240 bytes are deleted and reported as a failed search, e.g. a
            // 9000-byte file never reaches the playlist.
            file.delete();
            Setting.showToast(playerView.context,
                    playerView.context.getString(R.string.SearchSongError));
            return;
        }
        playerView.playListView.songs.add(playerView.currentSongPath);
        String listStr = Setting.getPreference(playerView.context, "PlayList", "");
        // The path is appended with a leading semicolon, e.g. a saved a.mp3 becomes a.mp3;b.mp3.
        listStr += ";" + playerView.currentSongPath;
        Setting.savePreference(playerView.context, "PlayList", listStr);
        // refreshing the view
        playerView.playListView.refreshSongInfo();
        // play song
        playerView.playPath(playerView.currentSongPath);
    }
}
