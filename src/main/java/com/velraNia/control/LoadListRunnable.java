/*
 * Runs the controller's load and redraw together as one task that can be run later.
 */
package com.velraNia.control;

/**
 * Loads the saved list, then refreshes the view so it shows the loaded items.
 */
class LoadListRunnable implements Runnable {
    final MenuController controller;

    LoadListRunnable(MenuController controller) {
        this.controller = controller;
    }

    public void run() {
        // Loading must come first, or refreshUi would show the old list.
        this.controller.loadInfos();
        this.controller.refreshUi();
    }
}
