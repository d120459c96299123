/*
 * Queries the external MediaStore files table for application/zip entries ordered by
 * date_modified. It keeps existing files outside Setting.recyclePath and posts them as message
 * 11024 while the Rar view is current.
 */
package com.velraNia;

import android.database.Cursor;
import android.os.Message;
import android.provider.MediaStore;

import com.ixrinix.Setting;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 加载压缩文件列表
 */
class LoadZipFilesTask implements Runnable {
    final MyComputer computer;

    LoadZipFilesTask(MyComputer computer) { this.computer = computer; }

    @Override
    public void run() {
        List<IconifiedText> zipList = null;

        try {
            Cursor cursor = computer.context11.getContentResolver().query(
                    MediaStore.Files.getContentUri("external"), null,
                    "mime_type=?", new String[]{"application/zip"}, "date_modified");

            // Created after the query, so a query that throws leaves zipList null, and the handler
            // ends with an empty view.
            zipList = new ArrayList<>();

            while (cursor.moveToNext()) {
                String data = cursor.getString(cursor.getColumnIndex("_data"));
                File zipFile = new File(data);

                // Checked on each row before the file test; leaving the Rar view closes the cursor
                // and returns without posting anything.
                if (computer.curDir != MyComputer.CurDir.Rar) {
                    try { cursor.close(); } catch (Exception ex) { }
                    return;
                }

                if (zipFile.exists()
                        && !zipFile.getAbsolutePath().contains(Setting.recyclePath)) {
                    zipList.add(new IconifiedText(zipFile.getPath(),
                            zipFile.lastModified(), zipFile.length()));
                }
            }
            cursor.close();

        } catch (Exception ex) {
        }

        if (computer.curDir == MyComputer.CurDir.Rar) {
            Message message = computer.delayHandler.obtainMessage();
            message.what = 11024;
            message.obj = zipList;
            computer.delayHandler.sendMessage(message);
        }
    }
}
