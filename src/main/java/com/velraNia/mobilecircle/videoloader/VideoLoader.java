/*
 * Queries the external video table for four columns sorted by DATE_MODIFIED descending, and turns
 * each row into a Video. A null cursor yields an empty list, and the cursor is closed even when
 * reading a row throws.
 */
package com.velraNia.mobilecircle.videoloader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/** Lists the device's videos from the media store, newest first. */
public class VideoLoader {
    private final Context context;

    public VideoLoader(Context context) {
        this.context = context;
    }

    public List<Video> loadVideos() {
        List<Video> videos = new ArrayList<Video>();
        // The order here sets the indexes 0 to 3 read below: name, path, size, duration.
        String[] columns = {MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION};
        // The query runs on the calling thread each time. No selection is given, so every video
        // row is returned.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return videos;
        }
        try {
            while (cursor.moveToNext()) {
                videos.add(new Video(cursor.getString(0), cursor.getString(1), cursor.getLong(2), cursor.getLong(3)));
            }
        } finally {
            // Closing in finally releases the cursor even if building a Video fails partway.
            cursor.close();
        }
        return videos;
    }

    public List<Video> getVideos() {
        // Each call queries again, so there is no cache to invalidate.
        return loadVideos();
    }
}
