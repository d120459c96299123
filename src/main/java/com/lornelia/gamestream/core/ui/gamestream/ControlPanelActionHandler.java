/*
 * Maps each control-panel choice to a SessionRestartState call: the keyboards, screenshot, mouse
 * speed, and the restart, system reset and quit dialogs.
 */
package com.lornelia.gamestream.core.ui.gamestream;

import android.os.Build;

import com.lornelia.base.db.SPController;
import com.lornelia.gamestream.core.ui.dialog.ControlPanelDialog;

// Actions chosen in the control panel.
class ControlPanelActionHandler implements ControlPanelDialog.OnControlPanelOperateListener {
    final SessionRestartState state;

    ControlPanelActionHandler(SessionRestartState state) {
        this.state = state;
    }

    @Override
    public void onShowSoftKeyboard() {
        state.showCustomKeyboard();
    }

    @Override
    public void onShowVirtualKeyboard() {
        state.showSelectKeyboardView();
    }

    @Override
    public void onScreenshot() {
        // Screen capture is requested only on API 21 and up; on older devices the choice is
        // ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) state.requestScreenCapture();
    }

    @Override
    public void onMouseSpeedChanged() {
        // Reads the stored mouse speed again and writes it into the live connection. With no
        // connection the new value is not applied here.
        if (state.streamConnection != null) state.streamConnection.mouseSpeed = SPController.getInstance().getMouseSpeed();
    }

    @Override
    public void onRestart(String tip) {
        state.showRestartDialog(tip, true);
    }

    @Override
    public void onSystemReset(String tip) {
        state.showSystemResetDialog(tip);
    }

    @Override
    public void onQuit() {
        state.showQuitDialog();
    }
}
