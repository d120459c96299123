/*
 * Confirm-button handler that forwards every click to the picker's confirm.
 */
package com.velraNia.control;

import android.view.View;

class SureClick implements View.OnClickListener {
    final AppPickerView panel;

    SureClick(AppPickerView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        this.panel.confirm();
    }
}
