package com.velraNia.mobilecircle;

class SearchRefreshTask implements Runnable {
    final MediaStoreLoadTask task;

    SearchRefreshTask(MediaStoreLoadTask task) {
        this.task = task;
    }


    /**
     * Rebuilds the video list from the latest search result, leaving it empty when the result or
     * its data is null.
     */
    public void run() {
        task.searchView.videoList.clear();
        if (task.searchView.videoInfo != null && task.searchView.videoInfo.data != null)
            task.searchView.videoList.addAll(task.searchView.videoInfo.data);
        task.searchView.gridAdapter.setItemSize(task.searchView.itemWidth, task.searchView.itemWidth);
    }
}
