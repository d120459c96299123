package com.velraNia.control;

// Publishes the installed-app list on the UI thread: dismisses the progress dialog, wires up the
// grid adapter, and re-applies the current selection highlight.
class ApplyAppsRunnable implements Runnable {
    final AppsLoadedCallback task;

    ApplyAppsRunnable(AppsLoadedCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Dismiss first so the dialog does not outlive the load; appTable is read here after the
        // worker thread has assigned it.
        task.dialog.dismiss();
        task.picker.appGrid.setAdapter(task.picker.new AllAppAdapter(task.picker.context, task.picker.appTable));
        // Reset before refreshSelection so the highlight is recomputed from the first entry rather
        // than a stale position.
        task.picker.selectedPos = 0;
        task.picker.refreshSelection(task.picker.selectedKeys);
    }
}
