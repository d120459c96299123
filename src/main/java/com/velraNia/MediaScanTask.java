package com.velraNia;

import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;

/**
 * Background job that collects every existing external audio file into playList, ordered by title
 * key.
 */
class MediaScanTask implements Runnable {
    final MusicPlayerView playerView;

    MediaScanTask(MusicPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void run() {
        try {
            // Query external audio
            Cursor mCursor = playerView.context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                    null, null, MediaStore.Audio.Media.TITLE_KEY);
            // Traversing external audio
            while (mCursor.moveToNext()) {
                String path = mCursor
                        .getString(mCursor
                                .getColumnIndex(MediaStore.Audio.Media.DATA));
                File file = new File(path);
                // Files that do not exist on disk and paths under the recycle bin folder are
                // skipped.
                if (file.exists() &&
                        !file.getAbsolutePath().contains(com.ixrinix.Setting.recycleBinDir))
                    playerView.playList.add(path);
            }
            try {
                mCursor.close();
            } catch (Exception e) {
            }
            // This message is sent only when the whole scan succeeds. On any exception nothing is
            // sent and the progress dialog stays open.
            playerView.scanHandler.sendEmptyMessage(0);
        } catch (Exception e) {
        }
    }
}
