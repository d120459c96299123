/*
 * Handles a virtual keyboard's title buttons through the shared session state. Switching opens the
 * same keyboard list as the custom keyboard's switch button.
 */
package com.lornelia.gamestream.core.ui.gamestream;

import com.lornelia.gamestream.core.runtime.RuntimeFlags;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.layouts.VirtualKeyboardManager;

// Title buttons of a virtual keyboard: switch opens the keyboard list, exit closes the keyboard.
class SwitchKeyboardListener implements VirtualKeyboardManager.SwitchKeyboardListener {
    final SessionRestartState state;

    SwitchKeyboardListener(SessionRestartState state) {
        this.state = state;
    }

    @Override
    public void switchKeyboard() {
        state.showSelectKeyboardView();
    }

    @Override
    public void exitKeyboard() {
        // Clearing the flag keeps SingleKeyCallback.onHide from showing this keyboard again.
        // verboseLogging is cleared too, as on exit from the custom keyboard.
        state.virtualKeyboardShown = false;
        RuntimeFlags.verboseLogging = false;
    }
}
