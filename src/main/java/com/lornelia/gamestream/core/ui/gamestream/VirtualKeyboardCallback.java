/*
 * Turns on-screen keyboard, mouse, stick and scroll events into calls on the session's stream
 * connection. Every method returns at once while there is no connection, so events that come
 * before the stream exists are dropped.
 */
package com.lornelia.gamestream.core.ui.gamestream;

import com.lornelia.gamestream.core.widget.virtualkeyboardview.VirtualKeyboardListener;

/**
 * Sends what the on-screen keyboards report. Their key codes are Windows virtual keys; a toggle
 * key reports isTouch false with its latched state in the last argument, so it stays down while
 * latched.
 */
class VirtualKeyboardCallback implements VirtualKeyboardListener {
    final SessionRestartState state;

    VirtualKeyboardCallback(SessionRestartState state) {
        this.state = state;
    }

    @Override
    public void onKey(boolean isTouch, Integer key, boolean isMouse) {
        if (state.streamConnection == null || key == null) return;
        // Either flag means pressed. A toggle key, which reports isTouch false, is therefore sent
        // as down or up by its latch flag alone.
        boolean down = isTouch || isMouse;
        // The key is cut to its low byte and 0x8000 is set, so key 0x41 gives 0x8041. Action byte
        // 3 is sent on press and 4 on release, along with the current modifiers from the session
        // state.
        state.streamConnection.sendKeyboardInput((short) (0x8000 | (key & 0xFF)), down ? (byte) 3 : (byte) 4, state.getModifierState());
    }

    @Override
    public void onMouse(boolean isTouch, Byte key, boolean isMouse) {
        if (state.streamConnection == null || key == null) return;
        if (isTouch || isMouse) {
            // -1 is passed for both coordinates instead of a position.
            state.streamConnection.sendMouseButtonDown(key, -1, -1);
        } else {
            state.streamConnection.sendMouseButtonUp(key, -1, -1);
        }
    }

    // A direction in degrees (0 = right, counter-clockwise) moves the left stick; release centres it.
    @Override
    public void onDiection(boolean isTouch, Integer deg) {
        if (state.streamConnection == null) return;
        short x = 0, y = 0;
        if (isTouch && deg != null) {
            // Full deflection is 0x7FFE = 32766. 0 degrees gives x 32766 and y 0; 90 gives x 0 and
            // y 32766; 180 gives x -32766 and y 0. The short cast truncates the tiny
            // floating-point remainders to 0.
            x = (short) (Math.cos(Math.toRadians(deg)) * 0x7FFE);
            y = (short) (Math.sin(Math.toRadians(deg)) * 0x7FFE);
        }
        // Only the left stick carries data; buttons, triggers and the right stick are sent as 0. A
        // release or a null direction sends the stick at 0,0.
        state.streamConnection.sendControllerInput((short) 0, (byte) 0, (byte) 0, x, y, (short) 0, (short) 0);
    }

    @Override
    public void onMouseMove(boolean isRelative, float x, float y) {
        if (state.streamConnection == null) return;
        // Relative moves use sendRootedMouseMove; absolute moves use sendMouseMove with the extra
        // arguments 7 and false.
        if (isRelative) {
            state.streamConnection.sendRootedMouseMove(x, y);
        } else {
            state.streamConnection.sendMouseMove(x, y, 7, false);
        }
    }

    @Override
    public void onMouseScroll(byte verticalDistance) {
        // The distance is one signed byte, so one scroll call lies in -128..127.
        if (state.streamConnection != null) state.streamConnection.sendMouseScroll(verticalDistance);
    }
}
