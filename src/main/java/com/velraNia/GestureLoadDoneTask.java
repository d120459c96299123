/*
 * Main-thread step after loading: builds a GestureListAdapter over the loaded gestures, with the
 * window itself as row-menu listener, and attaches it to the list view.
 */
package com.velraNia;

class GestureLoadDoneTask implements Runnable {
    final GestureLoadTask owner;

    GestureLoadDoneTask(GestureLoadTask task) {
        this.owner = task;
    }

    @Override
    public void run() {
        this.owner.window.helper = new GestureListAdapter(this.owner.window.context, this.owner.window.gestures, this.owner.window.listView, this.owner.window);
        this.owner.window.listView.setAdapter(this.owner.window.helper);
    }
}
