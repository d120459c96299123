/*
 * Ends a tap on an ExtendableListView item. It clears the pressed state on both the item and the
 * list, and posts the pending click only while the list's dataChanged flag is false. Finally it
 * resets touchMode to 0.
 */
package com.velraNia.mobilecircle.show;

import android.view.View;

class PressResetRunnable implements Runnable {
    final ExtendableListView listView;
    final View pressedView;
    final ExtendableListView.PerformClick pendingTap;

    PressResetRunnable(ExtendableListView listView, View pressedView, ExtendableListView.PerformClick pendingTap) {
        this.listView = listView;
        this.pressedView = pressedView;
        this.pendingTap = pendingTap;
    }

    @Override
    public void run() {
        pressedView.setPressed(false);
        listView.setPressed(false);
        if (!listView.dataChanged) {
            listView.post(pendingTap);
        }
        listView.touchMode = 0;
    }
}
