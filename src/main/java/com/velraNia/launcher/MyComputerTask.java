package com.velraNia.launcher;

import com.velraNia.MyComputer;

/**
 * Expands a disk group in MyComputer when run, for example after being posted to a handler.
 */
class MyComputerTask
        implements Runnable {
    final Launcher launcher;
    final MyComputer computer;
    final int position;

    MyComputerTask(Launcher paramLauncher, MyComputer paramMyComputer, int paramInt) {
        this.launcher = paramLauncher;
        this.computer = paramMyComputer;
        this.position = paramInt;
    }

    public void run() {
        this.computer.expandDiskGroup(this.position);
    }
}
