/*
 * Lists lastDir into the item list through addFileItems, then posts message 1 so MyComputerHandler
 * closes the loading dialog.
 */
package com.velraNia;

/**
 * 列举 lastDir 中的文件
 */
class ListFilesTask implements Runnable {
    final MyComputer computer;

    ListFilesTask(MyComputer computer) { this.computer = computer; }

    @Override
    public void run() {
        computer.addFileItems(computer.lastDir.listFiles());
        computer.delayHandler.sendEmptyMessageDelayed(1, 0L);
    }
}
