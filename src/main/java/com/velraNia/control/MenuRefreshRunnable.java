package com.velraNia.control;

/**
 * Refreshes the menu; items are updated before the view so the view shows the new items.
 */
class MenuRefreshRunnable implements Runnable {
    final MenuController controller;

    MenuRefreshRunnable(MenuController controller) {
        this.controller = controller;
    }

    public void run() {
        this.controller.updateItems();
        this.controller.updateView();
    }
}
