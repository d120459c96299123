/*
 * Runnable that expands the disk group at the stored position of a MyComputer view. Posting it
 * defers the expansion until a handler runs it.
 */
package com.velraNia.launcher;

import com.velraNia.MyComputer;

class MyComputerTask
        implements Runnable {
    final Launcher launcher;
    final MyComputer computer;
    final int position;

    MyComputerTask(Launcher launcher, MyComputer computer, int position) {
        this.launcher = launcher;
        this.computer = computer;
        this.position = position;
    }

    public void run() {
        this.computer.expandDiskGroup(this.position);
    }
}
