/*
 * Second step of LocalVideoScanTask, run through the owner's handler: replaces the grid's list
 * with the scanned videos, or leaves it empty when nothing was found, then resizes the adapter.
 */
package com.velraNia.mobilecircle;

class LocalVideoResultApplier implements Runnable {
    final LocalVideoScanTask parentTask;

    LocalVideoResultApplier(LocalVideoScanTask scanTask) {
        this.parentTask = scanTask;
    }

    @Override
    public void run() {
        parentTask.owner.videoList.clear();
        if(parentTask.owner.videoInfo != null && parentTask.owner.videoInfo.data != null) {
            parentTask.owner.videoList.addAll(parentTask.owner.videoInfo.data);
        }
        parentTask.owner.gridAdapter.updateSize(parentTask.owner.itemWidth3, parentTask.owner.itemHeight3);
    }
}
