/*
 * Declares the same four swipe callbacks as the nested SwipeListener interfaces of the two web
 * views.
 */
package com.miraria.control;

public interface SwipeCallbacks {
    void onSwipeLeft();
    void onSwipeRight();
    void onSwipeUp();
    void onSwipeDown();
}
