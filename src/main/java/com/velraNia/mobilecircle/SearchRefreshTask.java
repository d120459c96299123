/*
 * Rebuilds the owner's video list from its videoInfo data, then resizes the grid adapter to the
 * owner's item width and height.
 */
package com.velraNia.mobilecircle;

class SearchRefreshTask implements Runnable {
    final MediaStoreLoadTask task;

    SearchRefreshTask(MediaStoreLoadTask task) {
        this.task = task;
    }


    public void run() {
        // Clearing first means the list ends up empty when videoInfo or its data is null.
        task.owner.videoList.clear();
        if (task.owner.videoInfo != null && task.owner.videoInfo.data != null)
            task.owner.videoList.addAll(task.owner.videoInfo.data);
        task.owner.gridAdapter.updateSize(task.owner.itemWidth3, task.owner.itemHeight3);
    }
}
