/*
 * Runnable held by a SuggestTask that runs searchAll for the task's keyword only if it still
 * equals the search center's currentKeyword; any exception is swallowed.
 */
package com.velraNia.mobilecircle;

class SearchResultRunnable implements Runnable {
    final NewSearchCenter.SuggestTask task;

    SearchResultRunnable(NewSearchCenter.SuggestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            if (task.keyword != null && task.keyword.equals(task.searchCenter.currentKeyword)) {
                task.searchCenter.searchAll(task.keyword);
            }
        } catch (Exception e) {
        }
    }
}
