/*
 * Background step of loadDownloadedVideos: stores the download-folder scan in owner.videoInfo,
 * then posts LocalVideoResultApplier to apply it.
 */
package com.velraNia.mobilecircle;

class LocalVideoScanTask implements Runnable {
    final VideoWallpaperSearchView owner;

    LocalVideoScanTask(VideoWallpaperSearchView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.videoInfo = owner.scanDownloadFolder();
        owner.handler.post(new LocalVideoResultApplier(this));
    }
}
