/*
 * Delete-button handler that forwards every click to the picker's deleteSelected.
 */
package com.velraNia.control;

import android.view.View;

class DeleteClick implements View.OnClickListener {
    final AppPickerView panel;

    DeleteClick(AppPickerView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        this.panel.deleteSelected();
    }
}
