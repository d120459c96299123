/*
 * AppGridView.updateLayout posts this task to rebuild the grid after a resize. The rebuild is
 * skipped for grids whose source is "MoreApps".
 */
package com.velraNia;

class AppGridRefreshTask implements Runnable {
    final AppGridView context;

    AppGridRefreshTask(AppGridView owner) {
        this.context = owner;
    }

    @Override
    public void run() {
        if (!context.source.equals("MoreApps")) {
            context.refreshGrid();
        }
    }
}
