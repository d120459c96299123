/*
 * Right-arrow button handler that forwards every click to the picker's moveRight.
 */
package com.velraNia.control;

import android.view.View;

class MoveRightClick implements View.OnClickListener {
    final AppPickerView panel;

    MoveRightClick(AppPickerView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        this.panel.moveRight();
    }
}
