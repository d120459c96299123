package com.velraNia.launcher;

/**
 * Runs the layout animation. It assumes contentView is non-null when it runs.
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
        this.launcher.contentView.animateLayout(this.layout, new LayoutAnimCallback(this), "");
    }
}
