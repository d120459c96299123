/*
 * Connects a WebPanel to the gesture web view's four swipe callbacks. It forwards only
 * onSwipeRight, to goBackIfPossible, and leaves the other three empty.
 */
package com.velraNia.control;

import com.miraria.control.TencentGestureWebView;

// Swipe gestures on the panel page: a swipe to the right goes back.
class WebViewListener implements TencentGestureWebView.SwipeListener {
    final WebPanel panel;

    WebViewListener(WebPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onSwipeLeft() {
    }

    @Override
    public void onSwipeRight() {
        panel.goBackIfPossible();
    }

    @Override
    public void onSwipeUp() {
    }

    @Override
    public void onSwipeDown() {
    }
}
