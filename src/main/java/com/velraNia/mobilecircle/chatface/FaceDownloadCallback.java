/*
 * Completion handler for the face download: it treats the result as the download folder, points
 * FaceManager.basePath at its gif subfolder and loads the face list from the given asset file.
 */
package com.velraNia.mobilecircle.chatface;

import android.content.Context;

import com.velraNia.mobilecircle.tool.ResultCallback2;

class FaceDownloadCallback implements ResultCallback2 {
    final FaceManager manager;
    final int pageSize;
    final Context context;
    final String filePath;

    FaceDownloadCallback(FaceManager manager, int pageSize, Context context, String filePath) {
        this.manager = manager;
        this.pageSize = pageSize;
        this.context = context;
        this.filePath = filePath;
    }

    @Override
    public void onResult(Object result) {

        // pageSize is set even when the return below is taken, but pages already built are not
        // regrouped with it.
        this.manager.pageSize = this.pageSize;
        if ((manager.pages != null) && (manager.pages.size() != 0)) {
            return;
        }
        // Example: a result of dir gives basePath dir/gif/, so a listed file a.gif is looked for
        // at dir/gif/a.gif.
        this.manager.basePath = ((String) result + "/gif/");

        this.manager.loadFaceList(FaceFileUtil.readAssetLines(context, filePath));
    }
}
