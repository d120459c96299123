/*
 * Collects JPEG and PNG images from the external MediaStore, ordered by date_modified ascending.
 * It skips missing files and paths containing Setting.recyclePath, then posts the list to
 * delayHandler as message 11024 for MyComputerHandler to show. The scan stops as soon as the
 * Picture view is no longer current.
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
 * 加载图片文件
 */
class LoadPicturesTask implements Runnable {
    final MyComputer computer;

    LoadPicturesTask(MyComputer computer) { this.computer = computer; }

    @Override
    public void run() {
        // Created before the query, so even a failing query posts an empty list rather than null.
        List<IconifiedText> imageList = new ArrayList<>();

        try {
            Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String mimePngJpg = "mime_type=? or mime_type=?";

            Cursor cursor = computer.context11.getContentResolver().query(
                    imageUri, null, mimePngJpg,
                    new String[]{"image/jpeg", "image/png"}, "date_modified");

            while (cursor.moveToNext()) {
                // Checked on every row so a long image scan ends early when the view changes; the
                // cursor is closed and nothing is posted.
                if (computer.curDir != MyComputer.CurDir.Picture) {
                    imageList.clear();
                    try { cursor.close(); } catch (Exception ex) { }
                    return;
                }

                String data = cursor.getString(cursor.getColumnIndex("_data"));
                File imgFile = new File(data);
                if (imgFile.exists()
                        && !data.contains(Setting.recyclePath)) {
                    imageList.add(new IconifiedText(imgFile.getPath(),
                            imgFile.lastModified(), imgFile.length()));
                }
            }
            cursor.close();
        } catch (Exception ex) {
        }

        if (computer.curDir == MyComputer.CurDir.Picture) {
            Message message = computer.delayHandler.obtainMessage();
            message.what = 11024;
            message.obj = imageList;
            computer.delayHandler.sendMessage(message);
        }
    }
}
