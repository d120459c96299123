/*
 * Handles the custom game keyboard's buttons by calling into the shared session state. Exit clears
 * the shown flag; the other buttons open or hide the soft keyboard, or open the keyboard list.
 */
package com.lornelia.gamestream.core.ui.gamestream;

import com.lornelia.gamestream.core.runtime.RuntimeFlags;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.CustomGameKeyboard;

// Buttons of the custom game keyboard.
class ShowFunctionListener implements CustomGameKeyboard.KeyboardFunctionListener {
    final SessionRestartState state;

    ShowFunctionListener(SessionRestartState state) {
        this.state = state;
    }

    @Override
    public void customKeyboardExit() {
        // Clearing this flag stops SingleKeyCallback.onHide from bringing the custom layout back
        // when the soft keyboard closes. RuntimeFlags.verboseLogging is cleared as well, as in
        // SwitchKeyboardListener.exitKeyboard.
        state.customGameboardShown = false;
        RuntimeFlags.verboseLogging = false;
    }

    @Override
    public void showSoftKeyboard() {
        state.showCustomKeyboard();
    }

    @Override
    public void switchKeyboard() {
        state.showSelectKeyboardView();
    }

    @Override
    public void dismissSoftKeyboard() {
        state.hideCustomKeyboard();
    }
}
