/*
 * Runnable that moves keyboard focus to the search center's input box and toggles the soft
 * keyboard; it does nothing while the input has not been created.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.velraNia.launcher.Launcher;

class FocusInputRunnable implements Runnable {
    final NewSearchCenter searchCenter;
    final Context context;

    FocusInputRunnable(NewSearchCenter center, Context context) {
        this.searchCenter = center;
        this.context = context;
    }

    @Override
    public void run() {
        if (searchCenter.searchInput != null) {
            // Touch-mode focus is enabled before requestFocus; without it, focus is refused while
            // the device is in touch mode.
            searchCenter.searchInput.setFocusable(true);
            searchCenter.searchInput.setFocusableInTouchMode(true);
            searchCenter.searchInput.requestFocus();
            // The context is cast to Launcher, so this runnable must be built with the Launcher
            // activity; any other context throws ClassCastException here.
            InputMethodManager imm = (InputMethodManager) ((Launcher) context).getSystemService("input_method");
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
