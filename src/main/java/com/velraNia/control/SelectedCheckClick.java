/*
 * Per-row click handler built by SelectedAppAdapter with the row's holder and position. It writes
 * checkedPos and selectedPos on the picker, the same two fields SelectedLabelClick writes, so the
 * last click on any row decides both.
 */
package com.velraNia.control;

import android.view.View;

import com.velraNia.Setting;

// Click handler for the CheckBox in a selected-apps row; records the checked position and stores the
// member type of the row's tag into the picker's selectedPos.
class SelectedCheckClick implements View.OnClickListener {
    final AppPickerView.SelectedAppAdapter adapter;
    final AppPickerView.SelectedAppAdapter.SelectedItemHolder holder;
    final int position;

    SelectedCheckClick(AppPickerView.SelectedAppAdapter adapter, AppPickerView.SelectedAppAdapter.SelectedItemHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // A CheckBox toggles itself before its click listener runs, so this reads the state after
        // the tap.
        boolean checked = this.holder.checkBox.isChecked();
        // -1 means no selected-apps row is checked.
        adapter.picker.checkedPos = checked ? this.position : -1;
        // The tag must be set on the CheckBox by the adapter; a null tag throws here.
        String key = this.holder.checkBox.getTag().toString();
        // Setting the state just read leaves the box unchanged, so checked2 matches checked.
        this.holder.checkBox.setChecked(checked);
        boolean checked2 = this.holder.checkBox.isChecked();
        if (checked2) {
            // selectedPos is only changed when checked; unchecking leaves the previous value.
            adapter.picker.selectedPos = Setting.toInt(key);
        }
    }
}
