/*
 * Background step of loadLocalVideos: stores the media store query in owner.videoInfo, then posts
 * SearchRefreshTask through the owner's handler.
 */
package com.velraNia.mobilecircle;

class MediaStoreLoadTask implements Runnable {
    final VideoWallpaperSearchView owner;

    MediaStoreLoadTask(VideoWallpaperSearchView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.videoInfo = owner.queryMediaStoreVideos();
        owner.handler.post(new SearchRefreshTask(this));
    }
}
