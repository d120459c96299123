/*
 * Contract between the on-screen key views and their owner: keyboard keys arrive as int codes,
 * mouse buttons and wheel states as bytes, and checkChanged takes either.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview;

// What the on-screen key views report: key and mouse-button presses, toggles and wheel steps.
public interface KeyEventListener {
    void onKeyDown(int keyCode);

    void onKeyUp(int keyCode);

    void checkChanged(int keyCode, boolean checked);

    void checkChanged(byte key, boolean checked);

    void onMouseDown(byte key);

    void onMouseUp(byte key);

    void onMouseScroll(byte state);
}
