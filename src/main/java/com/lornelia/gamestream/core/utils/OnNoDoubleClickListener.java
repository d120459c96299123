/*
 * Base click listener that passes a click on to onNoDoubleClick only when at least MIN_CLICK_DELAY
 * ms have passed since the last accepted click; subclasses put their action there.
 */
package com.lornelia.gamestream.core.utils;

import android.view.View;

// Ignores a click that follows the previous one within MIN_CLICK_DELAY ms.
public abstract class OnNoDoubleClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY = 1000;
    /**
     * Starts at 0, so the first click always passes.
     */
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // With a 1000 ms delay, clicks at t, t+400 and t+1000 run the action at t and at t+1000. A
        // rejected click does not move lastClickTime.
        if (now - lastClickTime >= MIN_CLICK_DELAY) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
