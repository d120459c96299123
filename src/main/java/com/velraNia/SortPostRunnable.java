/*
 * Second step of SortLoadRunnable, run through the owner's handler. It repeats the search-keyword
 * check, refreshes or recreates the adapters according to the refresh flag, and then clears
 * sortLoaded.
 */
package com.velraNia;

import android.text.TextUtils;

class SortPostRunnable implements Runnable {

    final SortLoadRunnable task;

    SortPostRunnable(SortLoadRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(task.sortName) && !task.sortName.equals(task.owner.searchKeyword)) {
            return;
        }

        if (!task.refresh) {
            task.owner.refreshAdapters(task.sortName);
        } else {
            task.owner.recreateAdapter(task.sortName);
        }

        task.owner.sortLoaded = false;
    }

}
