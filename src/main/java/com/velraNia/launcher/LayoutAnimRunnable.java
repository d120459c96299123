package com.velraNia.launcher;

/**
 * Runs the layout animation of the custom content page.
 */
class LayoutAnimRunnable implements Runnable {
    final Launcher launcher;
    final CellLayout layout;

    LayoutAnimRunnable(Launcher launcher, CellLayout cellLayout) {
        this.launcher = launcher;
        this.layout = cellLayout;
    }

    @Override
    public void run() {
        this.launcher.animateLayout(this.layout, new LayoutAnimCallback(this), "");
    }
}
