/*
 * Reads every audio entry from the external MediaStore sorted by title_key. It keeps files that
 * exist and lie outside Setting.recyclePath, and hands the list to delayHandler as message 11024
 * when the Music view is still selected.
 */
package com.velraNia;

import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;

import com.ixrinix.Setting;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 加载音乐文件
 */
class LoadMusicTask implements Runnable {
    final MyComputer computer;

    LoadMusicTask(MyComputer computer) { this.computer = computer; }

    @Override
    public void run() {
        List<IconifiedText> musicList = null;

        try {
            Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            Cursor cursor = computer.context11.getContentResolver().query(
                    audioUri, null, null, null, "title_key");

            musicList = new ArrayList<>();

            while (cursor.moveToNext()) {
                // Paths come from the _data column; each kept file becomes an IconifiedText
                // carrying its modification time and size.
                String data = cursor.getString(cursor.getColumnIndex("_data"));
                File audioFile = new File(data);
                if (audioFile.exists()
                        && !audioFile.getAbsolutePath().contains(Setting.recyclePath)) {
                    musicList.add(new IconifiedText(audioFile.getPath(),
                            audioFile.lastModified(), audioFile.length()));
                }
            }
            cursor.close();

        } catch (Exception ex) {
        }

        // The view is checked only after the whole scan, so a user who has switched views gets no
        // update; a query that fails before the list exists posts null, which empties the view.
        if (computer.curDir == MyComputer.CurDir.Music) {
            Message message = computer.delayHandler.obtainMessage();
            message.what = 11024;
            message.obj = musicList;
            computer.delayHandler.sendMessage(message);
        }
    }
}
