/*
 * Handles a tap on a row by flipping the row's CheckBox in code and then updating the picker just
 * as AppCheckClick does. It appends or removes the position in selectedIndexText, resets
 * checkedPos and calls setSelected with key^name.
 */
package com.velraNia.control;

import android.view.View;

// Click handler when the whole row is tapped instead of just the CheckBox; toggles the CheckBox and
// syncs the picker's selected set.
class AppLabelClick implements View.OnClickListener {
    final AppPickerView.AllAppAdapter adapter;
    final AppPickerView.AllAppAdapter.ItemHolder holder;
    final int position;
    final String key;
    final String name;

    AppLabelClick(AppPickerView.AllAppAdapter adapter, AppPickerView.AllAppAdapter.ItemHolder holder, int position, String key, String name) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.key = key;
        this.name = name;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Calling setChecked in code does not fire the CheckBox's OnClickListener, so
        // AppCheckClick does not also run and the index is recorded only once.
        this.holder.checkBox.setChecked(!this.holder.checkBox.isChecked());
        // The state is read again after the flip; e.g. an unchecked row at position 5 becomes
        // checked and appends "5,".
        boolean checked = this.holder.checkBox.isChecked();
        if (checked) {
            // Same comma-terminated index list as the CheckBox listener; both must stay in step.
            adapter.picker.selectedIndexText += this.position + ",";
        } else {
            // Only a ",N," match is removed, so the first index in the string survives an uncheck.
            adapter.picker.selectedIndexText = adapter.picker.selectedIndexText.replace("," + this.position + ",", ",");
        }
        // Clearing checkedPos keeps the all-apps list from leaving a stale selected-apps position
        // behind.
        adapter.picker.checkedPos = -1;
        adapter.picker.setSelected(this.key + "^" + this.name, checked);
    }
}
