/*
 * Runs when a press ends in the sliding app view: it clears the pressed look, queues the click
 * action unless the data changed, and resets touch mode.
 */
package com.velraNia.launcher;

import android.view.View;

class PressResetRunnable implements Runnable {

    final AllAppsSlidingView slidingView;
    final View view;
    final AllAppsSlidingView.ClickAction pressAction;

    PressResetRunnable(AllAppsSlidingView slidingView, View view, AllAppsSlidingView.ClickAction pressAction) {
        this.slidingView = slidingView;
        this.view = view;
        this.pressAction = pressAction;
    }

    @Override
    public void run() {
        view.setPressed(false);
        // If the list data changed since the press began, the stored click action is dropped.
        if (!slidingView.dataChanged) {
            slidingView.post(pressAction);
        }
        // Touch mode returns to 0 whether or not the click was queued.
        slidingView.touchMode = 0;
    }

}
