package com.lornelia.gamestream.core.binding.input.raw;

// Mouse and keyboard input read below the view system (captured or raw devices).
public interface RawInputListener {
    void mouseMove(int deltaX, int deltaY);

    void mouseButtonEvent(int buttonId, boolean down);

    void mouseScroll(byte amount);

    void keyboardEvent(boolean buttonDown, short keyCode);
}
