/*
 * Passes soft-keyboard events to the shared session state and restores the covered keyboard when
 * the soft keyboard hides. RuntimeFlags.debugMode picks the onKey branch. onHide reads the
 * virtualKeyboardShown and customGameboardShown flags, which other listeners clear.
 */
package com.lornelia.gamestream.core.ui.gamestream;

import android.text.TextUtils;
import android.view.View;

import com.lornelia.base.widget.CustomKeyboard;
import com.lornelia.gamestream.core.runtime.RuntimeFlags;

/**
 * The soft keyboard: keys go to the host, except while a custom layout is edited, when a released
 * key with a label is added to that layout instead. Hiding it brings back the keyboard it covered.
 */
class SingleKeyCallback implements CustomKeyboard.SingleKeyCallback {
    final SessionRestartState state;

    SingleKeyCallback(SessionRestartState state) {
        this.state = state;
    }

    @Override
    public void onKey(boolean down, String text, int keyCode, int index) {
        // In this branch keys are never sent to the host. Only a key-up with a non-empty label
        // adds a key, and only when both the layout and the translator exist.
        if (RuntimeFlags.debugMode) {
            if (!down && !TextUtils.isEmpty(text) && state.customGameboard != null && state.inputTranslator != null) {
                // Only the low byte of the translation is kept, so a result of 0x141 gives 0x41,
                // stored as "65". A result whose low byte is 0 adds nothing.
                int vk = state.inputTranslator.translate(keyCode) & 0xFF;
                if (vk != 0) state.customGameboard.addKey(text, String.valueOf(vk), false);
            }
            return;
        }
        // The Android key code is narrowed to short and forwarded as is, with its down state.
        if (state.streamConnection != null) state.keyboardEvent(down, (short) keyCode);
    }

    @Override
    public void onHide() {
        state.customKeyboardShown = false;
        // The virtual keyboard wins when both flags are set; with neither set, nothing is shown
        // again.
        if (state.virtualKeyboardShown) {
            state.presenterCallbacks.setVirtualKeyboardVisibility(View.VISIBLE);
        } else if (state.customGameboardShown) {
            state.presenterCallbacks.setCustomKeyboardVisibility(View.VISIBLE);
        }
    }
}
