/*
 * Routes clicks from the keyboard list to the shared session state, which opens the chosen
 * keyboard or the layout editor. Every click ends in showVirtualKeyboard or in showCustomGameboard
 * with a mode number. Exit is the one exception: it hides the list through the presenter
 * callbacks.
 */
package com.lornelia.gamestream.core.ui.gamestream;

import android.view.View;

import com.lornelia.gamestream.core.widget.virtualkeyboardview.VirtualKeyboardMainFragment;

/**
 * The keyboard list: a preset (tab 0) is used as a virtual keyboard or copied into a new custom
 * layout; a saved layout (tab 1) is played or edited. Steps: 2 edit, 3 use.
 */
class PositionClickListener implements VirtualKeyboardMainFragment.OnPositionClickedListener {
    final SessionRestartState state;

    PositionClickListener(SessionRestartState state) {
        this.state = state;
    }

    @Override
    public void onClicked(Object obj, int position, int tabIndex, int steps) {
        // Mapping: on tab 0, steps 3 opens the virtual keyboard at that position, and any other
        // step opens the gameboard in mode 5 with obj as its source. On tab 1, steps 3 gives mode
        // 7 and any other step gives mode 6, so tab 1 with steps 2 yields mode 6.
        if (tabIndex == 0) {
            if (steps == 3) {
                state.showVirtualKeyboard(position);
            } else {
                state.showCustomGameboard(5, obj);
            }
        } else {
            state.showCustomGameboard(steps == 3 ? 7 : 6, obj);
        }
    }

    @Override
    public void onCreateCustom() {
        // Uses the same mode 5 as copying a preset, but passes null as the source object.
        state.showCustomGameboard(5, null);
    }

    @Override
    public void exit() {
        state.presenterCallbacks.setVirtualKeyboardMainVisibility(View.GONE);
    }
}
