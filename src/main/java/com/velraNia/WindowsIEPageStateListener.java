/*
 * Maps vertical swipes on the gesture web view to WindowsIE.handleSwipe, passing true for up and
 * false for down; horizontal swipes do nothing.
 */
package com.velraNia;

import com.miraria.control.TencentGestureWebView;

class WindowsIEPageStateListener implements TencentGestureWebView.SwipeListener {
    private final WindowsIE windowsIE;

    WindowsIEPageStateListener(WindowsIE windowsIE) {
        this.windowsIE = windowsIE;
    }

    @Override
    public void onSwipeUp() {
        this.windowsIE.handleSwipe(true);
    }

    @Override
    public void onSwipeDown() {
        this.windowsIE.handleSwipe(false);
    }

    @Override
    public void onSwipeLeft() {
    }

    @Override
    public void onSwipeRight() {
    }
}
