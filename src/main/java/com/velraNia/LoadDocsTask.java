/*
 * Queries the external MediaStore files table for plain-text, PDF and Word documents, ordered by
 * date_modified. It keeps files that still exist outside Setting.recyclePath and posts the list to
 * delayHandler as message 11024 if the Doc view is still current.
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
 * 加载文档文件
 */
class LoadDocsTask implements Runnable {
    final MyComputer computer;

    LoadDocsTask(MyComputer computer) { this.computer = computer; }

    @Override
    public void run() {
        List<IconifiedText> docList = null;

        try {
            Cursor cursor = computer.context11.getContentResolver().query(
                    MediaStore.Files.getContentUri("external"), null,
                    "mime_type in ('text/plain','application/pdf', 'application/msword', 'text/txt')",
                    null, "date_modified");

            // The list is created only after the query returns, so a query that throws leaves
            // docList null; MyComputerHandler then clears the view and adds nothing.
            docList = new ArrayList<>();

            while (cursor.moveToNext()) {
                String data = cursor.getString(cursor.getColumnIndex("_data"));
                File docFile = new File(data);
                // Each row is checked against the disk, so a path whose file no longer exists is
                // dropped, as is anything under the recycle path.
                if (docFile.exists()
                        && !docFile.getAbsolutePath().contains(Setting.recyclePath)) {
                    docList.add(new IconifiedText(docFile.getPath(),
                            docFile.lastModified(), docFile.length()));
                }
            }
            cursor.close();

        } catch (Exception ex) {
        }

        if (computer.curDir == MyComputer.CurDir.Doc) {
            Message message = computer.delayHandler.obtainMessage();
            message.what = 11024;
            message.obj = docList;
            computer.delayHandler.sendMessage(message);
        }
    }
}
