/*
 * Clicks a disk row from code. getChildAt covers only the child views currently attached, and the
 * count check keeps performClick from being called on a child that is not there.
 */
package com.velraNia;

/**
 * 以编程方式点击磁盘列表中指定位置的子项。
 */
class PerformClickTask implements Runnable {
    final MyComputer computer;
    final int position;
    PerformClickTask(MyComputer computer, int position) {
        this.computer = computer;
        this.position = position;
    }

    @Override
    public void run() {
        if (computer.diskListView != null) {
            if (computer.diskListView.getChildCount() > position) {
                computer.diskListView.getChildAt(position).performClick();
            }
        }
    }
}
