package com.velraNia.control;

import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ResultCallback2;

// Result callback from the photo picker: scales the selected image and saves it as this album's
// thumbnail, then tells the launcher to refresh this album widget.
class PhotoResultCallback implements ResultCallback2 {
    final AlbumMenuListener menuListener;

    PhotoResultCallback(AlbumMenuListener menuListener1) {
        this.menuListener = menuListener1;
    }

    @Override
    public void onResult(Object result) {
        // result must be a file path String; anything else fails the cast and is only logged.
        try {
            // Saved under albumthumb + key, the file refreshImages reads back as the thumbnail.
            Setting.saveBitmap(Setting.loadBitmap((String) result, Setting.dipToPx(210), Setting.dipToPx(157)), Setting.dataPath + "albumthumb" + menuListener.album.albumKey + ".png");
            Launcher.getLauncher(menuListener.album.context).refreshAlbum(menuListener.album.albumKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
