/*
 * Background job that copies each picked image into the image copy folder, keeping its extension.
 * It then posts the list of copied paths to the main handler for delivery.
 */
package com.velraNia.launcher;

import com.velraNia.Setting;
import com.miraria.data.FileUtils;

import java.io.File;
import java.util.ArrayList;

class ImageCopyRunnable implements Runnable {
    final ArrayList files;
    final ImagePickConfirmListener parent;

    ImageCopyRunnable(ImagePickConfirmListener parent, ArrayList files) {
        this.parent = parent;
        this.files = files;
    }

    @Override
    public void run() {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < this.files.size(); i++) {
            String srcPath = (String) this.files.get(i);
            int index = srcPath.lastIndexOf(".");
            // A path with no dot is skipped, since no extension can be taken from it; for example,
            // "/a/photo.png" gives ext ".png".
            if (index >= 0) {
                String ext = srcPath.substring(index);
                try {
                    String destPath = Setting.imageCopyDir + Setting.getFileNameOf(srcPath) + ext;
                    FileUtils.copyFile(new File(srcPath), new File(destPath));
                    paths.add(destPath);
                } catch (Exception e) {
                    // A failed copy is logged and left out of paths, so the result can be shorter
                    // than the input list.
                    e.printStackTrace();
                }
            }
        }
        // The post happens even when every copy failed, so the callback still receives a list,
        // possibly an empty one.
        this.parent.launcher.mainHandler.post(new ImageCopyDoneRunnable(this, paths));
    }
}
