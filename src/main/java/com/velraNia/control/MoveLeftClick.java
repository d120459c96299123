/*
 * Left-arrow button handler that forwards every click to the picker's moveLeft.
 */
package com.velraNia.control;

import android.view.View;

class MoveLeftClick implements View.OnClickListener {
    final AppPickerView panel;

    MoveLeftClick(AppPickerView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        this.panel.moveLeft();
    }
}
